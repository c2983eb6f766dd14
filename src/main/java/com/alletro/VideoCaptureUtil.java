/*
 * Loads five bundled H.264 mute clips, at heights 720, 540, 360, 270 and 180, from raw resources
 * as soon as an instance is built. Each clip is cut into frame-sized byte chunks and stored in
 * frameChunks under its height. Static helpers map a list position to a /dev/video device path and
 * test whether an Annex-B buffer holds an IDR slice. All NAL parsing goes through NalUnitUtil's
 * start-code search and type tests, each reading the type byte that follows a start code.
 */
package com.alletro;

import android.content.Context;
import android.util.Log;

import com.jallevo.h264videocapturer.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCaptureUtil {
    private int resolutionIndex = 0;
    Context context;
    private int counter = 0;
    /**
     * Maps a clip height such as 540 to that clip's chunks, in stream order; each chunk is a copy
     * of the bytes between two boundaries found by splitFrames.
     */
    private Map<Integer, byte[][]> frameChunks = new HashMap<>();

    public VideoCaptureUtil(Context context) {
        this.context = context;
        loadMuteVideos();
    }

    /**
     * The index is a position in the sorted list of device numbers found, not the device number
     * itself; e.g. with video0, video2 and video10 present, the list is [0, 2] and index 1 gives
     * "/dev/video2".
     */
    public static String getDeviceName(int index) {
        Log.d("VideoCaptureUtil", "[getDeviceName] -------index:" + index);
        Integer[] cameraDevices;
        String cameraDevice;

        try {
            cameraDevices = listCameraDevices(new File("/dev/"), "video");
            cameraDevice = "/dev/video" + Integer.toString(cameraDevices[index].intValue());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure lands here, such as an index past the end, a null listing or a name that
            // is not a number, and the index is then used directly as the device number.
            cameraDevice = "/dev/" + "video" + Integer.toString(index);
        }
        Log.d("VideoCaptureUtil", "[getDeviceName] ----devicename " + cameraDevice);

        return cameraDevice;
    }

    /**
     * Assumes a five-character prefix, since substring(5) takes what follows "video"; a
     * non-numeric suffix throws NumberFormatException, which only getDeviceName's catch handles.
     */
    private static Integer[] listCameraDevices(File path, String matchStr) {
        Log.d("VideoCaptureUtil", "[listCameraDevice]-------------prefix:" + matchStr);
        String[] children = path.list();
        String name;
        List<Integer> videos = new ArrayList<>();
        for (int i = 0; i < children.length; i++) {
            name = children[i];
            if (name.startsWith(matchStr)) {
                Log.d("VideoCaptureUtil", "[listCameraDevice]--------- " + name);
                // These two device numbers are left out, so they never get a position in the
                // returned list.
                if(name.equals("video10") || name.equals("video13"))
                    continue;
                videos.add(Integer.parseInt(name.substring(5))); //number after "video"
            }
        }

        Log.d("VideoCaptureUtil", "[listCameraDevice] size:" + videos.size());

        if (videos.size() > 0) {
            // The sort is numeric, so 2 comes before 10, which would not hold for a sort on the
            // names as strings.
            Collections.sort(videos);
        }

        return videos.toArray(new Integer[videos.size()]);
    }

    /**
     * Assumes the buffer starts with a start code; returns true as soon as any NAL unit's type
     * byte tests as IDR and not as SPS or PPS.
     */
    public static boolean hasValidFrame(byte[] in) {
        int startPosition = 0, nextPosition;
        boolean hasFrame = false;

        // The last NAL unit is checked as well before the loop ends
        do {
            // Searching from two bytes past the current position skips the start code that is
            // already matched; -1 means the current unit is the last one.
            nextPosition = NalUnitUtil.findStartCode(NalUnitUtil.startCode, in, startPosition + 2);
            if (!NalUnitUtil.isSps(true, in[startPosition + NalUnitUtil.startCode.length])
                    && !NalUnitUtil.isPps(true, in[startPosition + NalUnitUtil.startCode.length])
                    && NalUnitUtil.isIdr(true, in[startPosition + NalUnitUtil.startCode.length])) {
                hasFrame = true;
            }
            startPosition = nextPosition;
        } while (nextPosition != -1);
        return hasFrame;
    }

    /**
     * res and heights are parallel arrays, so entry i of one matches entry i of the other; if one
     * clip fails to load, the error is logged and its height gets no entry in frameChunks.
     */
    private void loadMuteVideos() {
        int[] res = new int[]{
                R.raw.video_mute_720p,
                R.raw.video_mute_540p,
                R.raw.video_mute_360p,
                R.raw.video_mute_270p,
                R.raw.video_mute_180p
        };
        int[] heights = new int[]{720, 540, 360, 270, 180};

        resolutionIndex = 0;
        for(int i = 0; i < res.length; i++){
            try {
                InputStream inputStream = context.getResources().openRawResource(res[i]);
                // available() is taken as the whole resource length, and a single read() is
                // expected to fill the buffer.
                byte[] inputData = new byte[inputStream.available()];
                inputStream.read(inputData);
                splitFrames(inputData, heights[i]);
                inputStream.close();
            } catch (IOException e) {
                Log.e("VideoCaptureUtil", "video_mute_" + heights[i] + ":" + e.toString());
            }
        }
    }

    // Splits the stream into chunks; units of the excluded types stay in the preceding chunk
    private void splitFrames(byte[] in, int size) {
        // Starting the boundary list at 0 puts any leading SPS, PPS, SEI and IDR units into the
        // first chunk; e.g. SPS, PPS, IDR, P, P gives the chunks SPS+PPS+IDR, P and P.
        List<Integer> startCodeIndex = new ArrayList<>();
        startCodeIndex.add(0);

        int startPosition = 0, nextPosition;
        do {
            nextPosition = NalUnitUtil.findStartCode(NalUnitUtil.startCode, in, startPosition + 2);
            if (!NalUnitUtil.isSps(true, in[startPosition + NalUnitUtil.startCode.length])
                    && !NalUnitUtil.isPps(true, in[startPosition + NalUnitUtil.startCode.length])
                    && !NalUnitUtil.isSei(in[startPosition + NalUnitUtil.startCode.length])
                    && !NalUnitUtil.isIdr(true, in[startPosition + NalUnitUtil.startCode.length])) {
                startCodeIndex.add(startPosition);
            }
            startPosition = nextPosition;
        } while (nextPosition != -1);

        // The closing boundary makes the last chunk run to the end of the stream; each chunk i
        // spans boundary i up to boundary i+1.
        startCodeIndex.add(in.length);
        byte[][] chunks = new byte[startCodeIndex.size() - 1][];
        for (int i = 0; i < chunks.length; i++) {
            int len = startCodeIndex.get(i + 1) - startCodeIndex.get(i);
            chunks[i] = new byte[len];
            System.arraycopy(in, startCodeIndex.get(i), chunks[i],0, len);
        }
        // Calling this twice for the same height replaces the earlier chunks.
        frameChunks.put(size, chunks);
    }
}
