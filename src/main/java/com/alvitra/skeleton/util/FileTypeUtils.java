/*
 * Classifies files as photos by their extension. It also builds the list of storage locations that
 * a picture browser shows: local media first, then one entry per USB device. Each entry carries a
 * display name, a URI and normal and selected icon ids.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.alvitra.skeleton.R;
import com.alvitra.skeleton.database.entity.DeviceEntity;
import com.dravazo.manager.UsbDevice;
import com.dravazo.manager.UsbDeviceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileTypeUtils {

    private static final String[] photo_extensions = new String[] {".jpg", ".jpeg", ".png"};

    private static final String TAG = "FileTypeUtils";

    /**
     * Returns a boolean: whether f's name ends with a photo extension.
     */
    public static boolean getMIMEType(File f)
    {
        return isPhoto(f.getName());

    }

    public static boolean isPhoto(String filename)
    {
        // Lowercased first so that "IMG.JPG" matches ".jpg"; only .jpg, .jpeg and .png count.
        filename = filename.toLowerCase();
        for(String ext : photo_extensions)
        {
            if(filename.endsWith(ext))
                return true;
        }
        return false;
    }


    /**
     * The local entry always comes first and points at the MediaStore external images URI. Each
     * USB device from UsbDeviceManager follows in pool order with the ucard icons. A null or empty
     * pool yields just the local entry.
     */
    public static ArrayList<DeviceEntity> getDevicePictureList(Context context){

        ArrayList<DeviceEntity> list=new ArrayList<>();
        DeviceEntity myspace=new DeviceEntity();
        myspace.setDeviceName(context.getString(R.string.file_manager_myspace));
        myspace.setDeviceUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        myspace.setPictureId(R.drawable.icon_sdcard);
        myspace.setPictureSelectedId(R.drawable.icon_sdcard_selected);
        list.add(myspace);

        UsbDeviceManager usbDeviceManager=new UsbDeviceManager(context);
        List<UsbDevice> listDevice=usbDeviceManager.getUsbDevicePool();
        if(listDevice!=null&&listDevice.size()>0){
            for(int i=0;i<listDevice.size();i++){
                UsbDevice usbDevice=listDevice.get(i);
                Uri uri= Uri.parse(usbDevice.usburi);
                // Fallback display name when the device reports none.
                String name="USB";
                if(usbDevice.usbname!=null){
                    name=usbDevice.usbname;
                }
                DeviceEntity entity=new DeviceEntity();
                entity.setDeviceName(name);
                entity.setDeviceUri(uri);
                entity.setPictureId(R.drawable.icon_ucard);
                entity.setPictureSelectedId(R.drawable.icon_ucard_selected);
                list.add(entity);

                Log.d(TAG, "外部存储:" + name + "    URI:" + uri);
            }
        }
        return list;
    }

}
