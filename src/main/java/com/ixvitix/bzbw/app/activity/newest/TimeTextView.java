/*
 * Shows a countdown of minutes, seconds and hundredths that drives itself by posting itself as a
 * Runnable on the view. Callers load the start value with setTimes and then call run once. Each
 * run takes 2 hundredths off, shows the three fields as two digits joined by colons, and reposts
 * itself after delayed ms. At the end it shows 00:00:00, stops and calls the OnTimeListener; stop,
 * which is also called on detach, removes the pending tick.
 */
package com.ixvitix.bzbw.app.activity.newest;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;

public class TimeTextView extends TextView implements Runnable {

    private long mmin;
    private long msecond;
    private long mmilli;
    private OnTimeListener mListener;
    private long[] times;
    private long delayed = 17;//延迟执行毫秒数
    private boolean run = false;// 是否启动了

    public TimeTextView(Context context) {
        super(context);
    }

    Paint mPaint;
    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);

        a.recycle();
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);

        a.recycle();
    }

    public long[] getTimes() {
        return times;
    }

    public void setDelayedTime(long time) {
        delayed = time;
    }

    public void setTimes(long[] times) {
        this.times = times;

        mmin = times[0];
        msecond = times[1];
        mmilli = times[2];
    }

    /**
     * Borrows like a clock: hundredths below 0 become 99 and take a second, seconds below 0 become
     * 59 and take a minute, and minutes below 0 wrap to 59. Example: 0:05:01 becomes 0:04:99.
     */
    private void ComputeTime() {
        mmilli -= 2;
        if (mmilli < 0) {
            msecond -= 1;
            mmilli = 99;
            if (msecond < 0) {
                msecond = 59;
                mmin -= 1;
                if (mmin < 0) {
                    mmin = 59;

                }
            }
        }
    }

    public boolean isRun() {
        return run;
    }

    public void  setRun(boolean run){
        this.run=run;
    }

    public void stop() {
        removeCallbacks(this);
        run = false;
    }

    String smin,ssecond,smilli;

    @Override
    protected void onDetachedFromWindow() {
        // Stopping first removes the posted tick, so it no longer runs for a view that is out of
        // the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {

        run = true;
        ComputeTime();
        if(mmin<=9){
            smin = "0"+String.valueOf(mmin);
        }else{
            smin = String.valueOf(mmin);
        }
        if(msecond<=9){
            ssecond = "0"+String.valueOf(msecond);
        }else{
            ssecond = String.valueOf(msecond);
        }
        if(mmilli<=9){
            smilli = "0"+String.valueOf(mmilli);
        }else{
            smilli = String.valueOf(mmilli);
        }
        String strTime;
        // Hundredths fall by 2, so an odd start lands on 1 and an even start lands on 0; both end
        // the count.
        if (mmin <= 0&&msecond <=0&&mmilli <=1) {
            strTime = "00:00:00";
            stop();
            if (mListener != null) {
                mListener.oncomplete();
            }

        } else {

            strTime = smin + ":" + ssecond + ":" + smilli;
            postDelayed(this, delayed);// 每隔delayed毫秒执行一次

        }
        setText(strTime);
    }



    public void setOnTimeListener(OnTimeListener listener) {
        this.mListener = listener;
    }

    public interface OnTimeListener {
        public void oncomplete();
    }

}
