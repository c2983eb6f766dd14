/*
 * Shows a header image under a transparent toolbar and, when selection is enabled, lets the user
 * replace it by taking a photo or picking one from the gallery. The toolbar's right icon opens a
 * bottom dialog, and both of its actions start the picker grid activity with REQUEST_CODE_SELECT.
 * onActivityResult takes the first returned item and passes it to uploadHeadImg, which compresses
 * and uploads it. The returned path is then saved as the user's avatar and written into the bound
 * url field so the layout shows the new image. A progress dialog is opened before each network
 * call and closed in both its success and failure callbacks.
 */
package com.norveto.alvitra.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentImageBinding;
import com.norveto.alvitra.managers.CommonManager;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.ImageUitils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.ScreenUtil;
import com.norveto.alvitra.view.BaseBottomDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;

public class HeaderImageFragment extends BaseFragment
{

   private FragmentImageBinding binding;

   private String title;

   /**
    * Public because the layout binds to it through binding.setFragment(this); setting it after an
    * upload updates the shown image without rebinding.
    */
   public ObservableField<String> url = new ObservableField<>();

   /**
    * Controls two things: whether the toolbar shows the more icon, and whether tapping that icon
    * opens the selection dialog.
    */
   private boolean showSelectionDialog;

   public static final int REQUEST_CODE_SELECT = 100;

   public static HeaderImageFragment newInstance(String title, String url, boolean selectionImg)
   {
      HeaderImageFragment fragment = new HeaderImageFragment();
      fragment.showSelectionDialog = selectionImg;
      fragment.title = title;
      fragment.url.set(url);
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image, container, false);
      binding.setFragment(this);

      // The right image resource is icon_more only when selection is on and 0 otherwise; the same
      // flag is passed again as the sixth argument.
      binding.toolbar.setModel(new ToolbarModel(true, title, null, showSelectionDialog ? R.mipmap.icon_more : 0, false, showSelectionDialog, new ToolbarModel.OnToolbarListener()
      {

         @Override
         public void onBack()
         {
            pop();
         }

         @Override
         public void onRightText()
         {

         }

         @Override
         public void onRightImg()
         {
            if (showSelectionDialog)
            {
               new SelectImgBottomDialog(_mActivity).show();
            }
         }
      }));
      initToolbarNav(binding.toolbar.getRoot());

      // A transparent background, back icon and white title let the toolbar sit over the image.
      binding.toolbar.getRoot().setBackgroundColor(getResources().getColor(R.color.transparent));

      binding.toolbar.ivBack.setImageResource(R.drawable.icon_back);
      binding.toolbar.tvTitle.setTextColor(getResources().getColor(R.color.color_white));

      return binding.getRoot();
   }

   /**
    * An inner, non-static class, so it can use the fragment's _mActivity, getString and
    * startActivityForResult; picker results therefore come back to this fragment's
    * onActivityResult.
    */
   private class SelectImgBottomDialog extends BaseBottomDialog
   {

      private Context context;

      SelectImgBottomDialog(Context context)
      {
         super(context);
         this.context = context;
      }

      @Override
      public View addChildView()
      {
         // Reuses the share dialog layout; initChildView relabels its first two entries as take
         // photo and select image.
         return LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
      }

      @Override
      public void show()
      {
         super.show();
         WindowManager.LayoutParams p = getWindow().getAttributes();
         // The width is the shorter screen side in either orientation. For example, 1080x1920 and
         // 1920x1080 both give 1080. It is set after super.show().
         p.width = Math.min(ScreenUtil.getScreenWidth(_mActivity), ScreenUtil.getScreenHeight(_mActivity));
         p.height = WindowManager.LayoutParams.WRAP_CONTENT;
         getWindow().setAttributes(p);
      }

      @Override
      public void initChildView()
      {
         FrameLayout container = (FrameLayout) findViewById(android.support.design.R.id.container);

         TextView takePhoto = container.findViewById(R.id.tv_share_img);
         TextView selectImage = container.findViewById(R.id.tv_share_wb);
         takePhoto.setText(getString(R.string.take_pic));
         selectImage.setText(getString(R.string.select_img));

         takePhoto.setOnClickListener(v ->
         {
            // 拍照
            Intent intent = new Intent(_mActivity, ImageGridActivity.class);
            intent.putExtra("TAKE", true); // 是否是直接打开相机
            startActivityForResult(intent, REQUEST_CODE_SELECT);

            dismiss();
         });

         selectImage.setOnClickListener(v ->
         {
            // These settings go to the ImagePicker singleton, so they stay in effect for later
            // picker launches. The take-photo path does not set them. The crop box is square:
            // screen width minus 60 on each side, e.g. 1080 gives 1020x1020.
            ImagePicker.getInstance().setCrop(true);
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setFocusWidth(ScreenUtil.getScreenWidth(_mActivity) - 60);
            ImagePicker.getInstance().setFocusHeight(ScreenUtil.getScreenWidth(_mActivity) - 60);
            ImagePicker.getInstance().setOkButtonText(null);

            Intent intent = new Intent(_mActivity, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);

            dismiss();
         });

         View cancel = container.findViewById(R.id.tv_cancel);
         cancel.setOnClickListener(v ->
         {
            dismiss();
         });
      }

      @Override
      public CharSequence setTitle()
      {
         return "";
      }

      @Override
      public void setTitleLayout()
      {
      }
   }

   /**
    * The result code is checked first, then the data and request code. Because multi mode is off,
    * only the first item is used, and an empty or missing list does nothing.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      // 1004: image picker result code carrying the selected items
      if (resultCode == 1004)
      {
         if (data != null && requestCode == REQUEST_CODE_SELECT)
         {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0)
            {
               uploadHeadImg(images.get(0).path);
            }
         }
      }
   }

   private void uploadHeadImg(String filePath)
   {
      // The argument is replaced with the path of the compressed copy, and that copy is what gets
      // uploaded.
      filePath = ImageUitils.getCompressImage(filePath);
      MyUtil.getInstance().startProgressDialog(_mActivity, "");
      CommonManager.uploadFile("headImg", filePath, new CommonManager.CommonListener()
      {
         @Override
         public void onSuccess(String data)
         {
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            // The uploaded file's path from the server is saved on the account as-is, and for
            // display it is prefixed with a fixed base address.
            updateHeadImg(data);
            url.set("https://api.service.example" + data);
         }

         @Override
         public void onFailed(String errorCode)
         {
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
         }
      });
   }

   /**
    * A second network call stores the uploaded path as the logged-in user's avatar. It shows a
    * success toast or the mapped error message.
    */
   private void updateHeadImg(String avatar)
   {
      MyUtil.getInstance().startProgressDialog(_mActivity, "");
      LoginManager.getInstance().updateLoginUserAvatar(avatar, new LoginManager.LoginListener()
      {
         @Override
         public void onSuccess()
         {
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            ToastShowCentel.show(_mActivity, getString(R.string.save_success));
         }

         @Override
         public void onFailed(String errorCode)
         {
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
         }
      });
   }
}
