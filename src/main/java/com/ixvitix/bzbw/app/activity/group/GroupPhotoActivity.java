/*
 * Lets the user replace the team badge with a photo from the camera or the album, cropped to a 200
 * by 200 square and uploaded to the server. Tapping the badge row opens CameraAlbumDialog. The
 * camera button starts a capture that writes to mUri (REQ_CAMERA), and onActivityResult then sends
 * that file to jiantu, which crops with result code 5. The album button starts a picker
 * (REQ_ALBUM), and the picked image's file path is resolved and sent to jiantu2 (result code 6).
 * Both crops write their output to the shared mUri, so both result branches decode that same file
 * and call uploadImg. On a success reply the returned URL is stored and shown.
 */
package com.ixvitix.bzbw.app.activity.group;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.dialog.CameraAlbumDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.ImageUtil;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.Utils;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupPhotoActivity extends BaseActivity
{
	private RoundImageView			rimgHead;						// 头像
	private LinearLayout			ll_head;						// 头像
	private CameraAlbumDialog		mCameraAlbumDialog;
	/**
	 * Request codes checked in onActivityResult; the crop codes 5 and 6 used there must stay
	 * different from these two.
	 */
	public static final int			REQ_CAMERA	= 1;				// 调用系统相机
	public static final int			REQ_ALBUM	= 2;	// 调用系统相册
	/**
	 * Filled only in the album branch of onActivityResult, from MediaStore or from Utils.getPath.
	 */
	private String img_path;		// 要压缩的图片路径
	// 使用相机时需要传入的Uri
	private Uri						mUri		= null;
	/**
	 * Starts as the "IMGURL" extra and is replaced by the URL returned from a successful upload.
	 */
	private String					imgUrl		= "";


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_photo);
		initNav("修改团徽");

		initViews();
		initDatas();
	}

	@Override
	protected void initViews()
	{
		mCameraAlbumDialog = new CameraAlbumDialog(mContext);
		ll_head = (LinearLayout) findViewById(R.id.ll_head_photo);
		rimgHead = (RoundImageView) findViewById(R.id.rimg_head);
		imgUrl = getIntent().getStringExtra("IMGURL");
		ImageLoader.getInstance().displayImage(imgUrl, rimgHead);
		ll_head.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mCameraAlbumDialog.show();
				mCameraAlbumDialog.Camera();// 设置显示相机界面
			}
		});

	}

	@Override
	protected void initDatas()
	{
		// 设置点击相机，相册，取消按钮事件
		// 点击相机按钮
		mCameraAlbumDialog.setOnCameraClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				loadRealImgFromCamera();// 调用系统相机
				mCameraAlbumDialog.dismiss();
			}
		});
		// 点击相册按钮
		mCameraAlbumDialog.setOnAlbumClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				loadImgFromAlbum();// 调用系统相册
				mCameraAlbumDialog.dismiss();
			}
		});
		// 点击取消按钮
		mCameraAlbumDialog.setOnCancleClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mCameraAlbumDialog.dismiss();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The capture intent was given EXTRA_OUTPUT, so the photo is already in mUri and data is
		// not read here.
		if ((requestCode == REQ_CAMERA) && (resultCode == RESULT_OK))
		{
			// 进行图片裁剪
			jiantu(mUri);
		}
		else if ((requestCode == REQ_ALBUM) && (resultCode == RESULT_OK))// 间接性地在用户选择相片选择之后再打开截图
		{
			Uri uri = data.getData();
			// Below KitKat the file path is read from the MediaStore DATA column of the returned
			// content Uri; from KitKat on Utils.getPath resolves it.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			{
				String[] proj =
				{ MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
				int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				actualimagecursor.moveToFirst();
				img_path = actualimagecursor.getString(actual_image_column_index);
				actualimagecursor.close();
			}
			else
			{
				// 4.4及以上系统使用这个方法处理图片
				img_path = Utils.getInstance().getPath(this, uri);
			}

			OurSystem.out("------图片真实路径：" + img_path);

			// The picked file goes in as the crop source, while the cropped result is still
			// written to mUri.
			jiantu2(Uri.fromFile(new File(img_path)));
		}
		else if ((requestCode == 5) && (resultCode == RESULT_OK))// 取消裁剪时不上传
		{
			if (mUri != null)
			{
				// 拿到剪切完的图片：直接获得mUri的流，进行解码,获得图片
				try (InputStream in = getContentResolver().openInputStream(mUri))
				{
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null)
					{
						// 上传图片到服务器
						InputStream inputStream = ImageUtil.bitmapToInputStream(bitmap);
						uploadImg(inputStream);
						bitmap.recycle();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if ((requestCode == 6) && (resultCode == RESULT_OK))
		{
			if (mUri != null)
			{
				// 拿到剪切完的图片：直接获得mUri的流，进行解码,获得图片
				try (InputStream in = getContentResolver().openInputStream(mUri))
				{
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null)
					{
						// 上传图片到服务器
						InputStream inputStream = ImageUtil.bitmapToInputStream(bitmap);
						uploadImg(inputStream);
						bitmap.recycle();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 使用系统相机加载真实图片
	 */
	private void loadRealImgFromCamera()
	{
		// 创建调用系统相机的Intent
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 使用相机时需要传出Uri
		File file = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "com/xxj/qjydb/img/cache");
		// mUri is created on first use and then reused, so every capture and every crop overwrites
		// the same cameraImg.jpg in the app's cache directory.
		if (mUri == null)
		{
			mUri = Uri.fromFile(new File(file, "cameraImg.jpg"));
		}
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
		// 发起操作
		startActivityForResult(cameraIntent, REQ_CAMERA);
	}

	// 使用系统相册修改头像
	private void loadImgFromAlbum()
	{
		// 创建调用系统相册的Intent
		Intent intent = new Intent();
		Intent openAlbumIntent;
		// Below KitKat the picker uses ACTION_GET_CONTENT, otherwise ACTION_PICK; both are limited
		// to image types.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
		}
		else
		{
			openAlbumIntent = new Intent(Intent.ACTION_PICK);
		}
		openAlbumIntent.setType("image/*");
		// 裁剪结果写入的Uri
		File file = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "com/xxj/qjydb/img/cache");
		// Sets up mUri here as well, because jiantu2 later uses it as the crop output.
		if (mUri == null)
		{
			mUri = Uri.fromFile(new File(file, "cameraImg.jpg"));
		}

		// 发起操作
		startActivityForResult(openAlbumIntent, REQ_ALBUM);
	}

	/**
	 * 上传图片至服务器
	 */
	private void uploadImg(InputStream inputStream)
	{
		// The server reply is JSON with a "code" field and either "data" holding the new image URL
		// or "msg" holding text to show.
		AsyncHttpClientUtil.getInstance(mContext).LoadChangeImg(inputStream, new DefaultAsyncCallback(this)
		{
			@Override
			public void onSuccess(String t)
			{
				super.onSuccess(t);
				System.out.println("----" + "团徽" + t);
				try
				{
					JSONObject json = new JSONObject(t);
					int code = json.getInt("code");
					// Success shows the new badge at once; CODE_AGAIN_LOGIN calls loginAgain and
					// closes this screen; any other code shows the server's msg.
					if (code == AppCode.CODE_SUCCESS)
					{
						// 返回新的团徽地址
						imgUrl = json.getString("data");
						ImageLoader.getInstance().displayImage(imgUrl, rimgHead);
					}
					else if (code == AppCode.CODE_AGAIN_LOGIN)
					{
						loginAgain();
						finish();
					}
					else
					{
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	// 调用系统裁剪，裁成正方形
	private void jiantu(Uri uri)
	{
		// Asks the system crop activity for a 1:1 crop scaled to 200 by 200, written as JPEG to
		// mUri rather than returned in the result, and marks it with result code 5.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true"); // crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200); // outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("output", mUri);// 裁剪结果写入mUri
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 5);
	}

	/**
	 * Same crop settings as jiantu; only the result code 6 differs, which marks the album path in
	 * onActivityResult.
	 */
	private void jiantu2(Uri uri)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true"); // crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200); // outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("output", mUri);// 裁剪结果写入mUri
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 6);
	}
}
