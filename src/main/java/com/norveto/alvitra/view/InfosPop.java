/*
 * Shows call media statistics in a full-screen landscape dialog holding a SmartTable grid. The
 * grid has eight metric rows, send and receive columns for audio and video, and at most one
 * content column. show() inflates the view and builds the table and dialog, and it must run first,
 * because setData, setData2, isShowing and dismiss read the table view or dialog it creates.
 * setData maps a JSON "main" object onto InfosBean and turns it into rows through convertData;
 * setData2 builds rows from the ConferenceStatusUtils parse and adds content-stream cells when
 * content packets flowed. Both refill the shared dataList and rebind the table, and
 * initTableColumn rebuilds the columns only when the content flags change.
 */
package com.norveto.alvitra.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.utils.ConferenceStatusUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.Bean.InfoTableBean;
import com.norveto.alvitra.Bean.InfosBean;
import com.norveto.alvitra.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InfosPop implements View.OnClickListener {
    public final String TAG = getClass().getSimpleName();
    /**
     * Activity whose orientation the dialog switches; it also supplies the layout inflater,
     * strings and colors.
     */
    private Activity context;
    //data
    private TableData<InfoTableBean> tableData;
    /**
     * Result of the last successful Gson parse in setData, read by convertData.
     */
    private InfosBean infosBean;
    /**
     * Single row list shared by every TableData built here; both fill paths clear and refill it in
     * place, eight rows per fill.
     */
    private List<InfoTableBean> dataList;

    /**
     * Created anew by each show() call and null before the first one.
     */
    private Dialog popInfos;

    /**
     * Status from the last setData2 call, replaced even when that call then exits early on an
     * unsupported media type.
     */
    private ConferenceStatusBean statusBean;

    /**
     * Created once in the constructor and used by both data setters.
     */
    private ConferenceStatusUtils conferenceStatusUtils;

    /**
     * Placeholder for cells whose stream entity is absent or whose metric has no meaning for that
     * slot.
     */
    private static final String UNKNOWN = "N/A";

    private boolean isSend = true;//true,send false,receive
    /**
     * Whether the current tableData was built with the outgoing content column; initTableColumn
     * compares the requested flag against it to decide on a rebuild.
     */
    private boolean withContentSend = false;
    /**
     * Same as withContentSend, for the incoming content column.
     */
    private boolean withContentReceive = false;

    /**
     * Found in show(); it stays null until then, so the data setters depend on show() having run.
     */
    private SmartTable smartTable;//表格控件

    /**
     * Only stores the activity and prepares the empty list and parser; no view, table or dialog
     * exists yet.
     */
    public InfosPop(Activity context) {
        this.context = context;
        dataList = new ArrayList<>();
        conferenceStatusUtils = new ConferenceStatusUtils();
    }

    /**
     * Builds a fresh view, table view and dialog on every call but reuses dataList and, when no
     * rebuild is needed, tableData, so rows filled before a repeated show are kept.
     */
    public void show() {
        // 初始化视图
        View view = LayoutInflater.from(context).inflate(R.layout.infos_layout, null);
        // Tapping the content dismisses the dialog, and orientation is reset here as well because
        // setOnDismissListener can replace the dismiss listener that would otherwise do it.
        view.setOnClickListener(v -> {
            popInfos.dismiss();
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        });

        // FontStyle defaults are set through static calls, so they act as library-wide defaults
        // and not only for this table.
        FontStyle.setDefaultTextSize(DensityUtils.sp2px(context, 18));
        FontStyle.setDefaultTextColor(ContextCompat.getColor(context, android.R.color.white));

        smartTable = (SmartTable) view.findViewById(R.id.smartTable);

        // With both flags false, the first show builds the three base column groups; on a later
        // show it drops any content column left from setData2.
        initTableColumn(false, false);

        // Hides the library's own row and column index headers.
        smartTable.getConfig().setShowXSequence(false).setShowYSequence(false);

        smartTable.setTableData(tableData);
        popInfos = new Dialog(context, R.style.AddMemeberDialog);
        // Landscape is forced while the dialog is shown, and the user setting returns on dismiss
        // or cancel.
        popInfos.setOnShowListener(dialog -> context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE));
        popInfos.setOnDismissListener(dialog -> context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER));
        popInfos.setOnCancelListener(dialog -> context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER));
        popInfos.setContentView(view);
        popInfos.show();

        // Clears the default dialog window background and stretches the window to full screen.
        popInfos.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        popInfos.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The back key and outside touches cancel the dialog, which runs the cancel listener's
        // orientation reset.
        popInfos.setCancelable(true);
        popInfos.setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化表格
     *
     * @param isSend        是否有发送的辅流内容
     * @param isContentSend 是否有接收的辅流内容
     */
    private void initTableColumn(boolean isSend, boolean isContentSend) {
        // Skips the rebuild when a table exists and both requested content flags match those it
        // was built with.
        if(tableData != null && isSend == withContentSend && isContentSend == withContentReceive){
            return;
        }
        //是column名称，field和数据列表（data）中内容的名称相对应
        //指定标题名称和对应的field
        Column columnSecond = new Column(context.getString(R.string.info_data), "name");

        //默认发送
        Column columnSend = new Column(context.getString(R.string.audio), "sendData.audioData");
        Column columnRecieve = new Column(context.getString(R.string.video), "sendData.videoData");
        // Parent column putting audio and video under one send header; the receive group below
        // mirrors it.
        Column sendGroup = new Column(context.getString(R.string.send), columnSend, columnRecieve);

        Column columnSend2 = new Column(context.getString(R.string.audio), "recieveData.audioData");
        Column columnRecieve2 = new Column(context.getString(R.string.video), "recieveData.videoData");
        Column recieveGroup = new Column(context.getString(R.string.receive), columnSend2, columnRecieve2);

        // The first build ignores both flags and leaves withContentSend and withContentReceive
        // untouched, so a later call with a true flag still triggers a rebuild.
        if (tableData == null) {
            tableData = new TableData<>("", dataList, columnSecond, sendGroup, recieveGroup);
        }else{
            // The send side is checked first, so when both flags differ in one call, only the send
            // side is applied and withContentReceive keeps its old value until a later call. Each
            // rebuilt table carries at most one content column, so turning on one side replaces
            // the other side's column.
            if(isSend != withContentSend){
                withContentSend = isSend;
                // Shows only the video slot of contentSendData, which is the slot where setData2
                // puts the value, with UNKNOWN in the audio slot.
                Column contentColumn = new Column(context.getString(R.string.content), "contentSendData.videoData");
                // A new TableData is created rather than edited, so the caller has to bind it to
                // smartTable again, as setData2 does.
                tableData = isSend ? new TableData<>("", dataList, columnSecond, sendGroup, recieveGroup, contentColumn)
                        : new TableData<>("", dataList, columnSecond, sendGroup, recieveGroup);
            }else if(isContentSend != withContentReceive){
                withContentReceive = isContentSend;
                Column contentColumn = new Column(context.getString(R.string.content), "contentReceiveData.videoData");
                tableData = isContentSend ? new TableData<>("", dataList, columnSecond, sendGroup, recieveGroup, contentColumn)
                        : new TableData<>("", dataList, columnSecond, sendGroup, recieveGroup);
            }
        }
    }

    /**
     * Any failure, such as bad JSON, a missing "main" object (optJSONObject then returns null, so
     * toString throws) or a non-numeric packet count in convertData, is caught and printed before
     * the table is rebound.
     */
    public void setData(String string) {
        conferenceStatusUtils.parseInfo(string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            // Only the "main" object is mapped; other top-level keys are ignored.
            infosBean = new Gson().fromJson(jsonObject.optJSONObject("main").toString(),
                    new TypeToken<InfosBean>() {
                    }.getType());
            convertData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mediaType must be exactly "video" or "audio" for the table to change, but statusBean is
     * replaced before that check. A null parse result also leaves the table as it was.
     */
    public void setData2(String json, String mediaType) {
        statusBean = conferenceStatusUtils.parseInfo(json);
        if (!("video".equals(mediaType) || "audio".equals(mediaType))) {
            return;
        }
        if (statusBean != null) {
            // Rows are rebuilt from scratch, while the same list object stays bound to tableData.
            dataList.clear();
            boolean contentSend = false;
            boolean contentReceive = false;
            // Row order is fixed by index: codec, resolution, frame_rate, packets,
            // packets_lost, percentage_lost, packets_lost_all, bitrate. convertData builds the
            // same eight rows in the same order.
            for (int i = 0; i < 8; i++) {
                InfoTableBean infoTableBean = new InfoTableBean();
                switch (i) {
                    case 0:
                        infoTableBean.setName(context.getString(R.string.codec));
                        // Each InfoData holds the audio slot first and the video slot second; a
                        // missing stream entity yields UNKNOWN instead of a null dereference.
                        infoTableBean.setSendData(infoTableBean.new InfoData(statusBean.getAudioOutgoingEntity() == null? UNKNOWN : statusBean.getAudioOutgoingEntity().getCodec(),
                                statusBean.getVideoOutgoingEntity() == null? UNKNOWN : statusBean.getVideoOutgoingEntity().getCodec()));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(statusBean.getAudioIncomingEntity() == null? UNKNOWN : statusBean.getAudioIncomingEntity().getCodec(),
                                statusBean.getVideoIncomingEntity() == null? UNKNOWN : statusBean.getVideoIncomingEntity().getCodec()));
                        // Content cells are filled only when the incoming content stream received
                        // at least one packet, which is the same test contentReceive uses below to
                        // request the content column.
                        if(statusBean.getContentIncomingEntity() != null && statusBean.getContentIncomingEntity().getPackets_received() > 0){
                            // Only the video slot holds content data, to match the
                            // contentReceiveData.videoData column path.
                            infoTableBean.setContentReceiveData(infoTableBean.new InfoData(UNKNOWN, statusBean.getContentIncomingEntity().getCodec()));
                        }
                        if(statusBean.getContentOutgoingEntity() != null && statusBean.getContentOutgoingEntity().getPackets_sent() > 0){
                            infoTableBean.setContentSendData(infoTableBean.new InfoData(UNKNOWN, statusBean.getContentOutgoingEntity().getCodec()));
                        }
                        break;
                    case 1:
                        infoTableBean.setName(context.getString(R.string.resolution));
                        // Resolution has no audio meaning, so the audio slot is UNKNOWN; a width
                        // of 1280 and a height of 720 give "1280x720".
                        infoTableBean.setSendData(infoTableBean.new InfoData(UNKNOWN,
                                statusBean.getVideoOutgoingEntity() == null? UNKNOWN : statusBean.getVideoOutgoingEntity().getResolution_width() + "x" + statusBean.getVideoOutgoingEntity().getResolution_height()));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(UNKNOWN,
                                statusBean.getVideoIncomingEntity() == null? UNKNOWN : statusBean.getVideoIncomingEntity().getResolution_width() + "x" + statusBean.getVideoIncomingEntity().getResolution_height()));
                        if(statusBean.getContentIncomingEntity() != null && statusBean.getContentIncomingEntity().getPackets_received() > 0){
                            infoTableBean.setContentReceiveData(infoTableBean.new InfoData(UNKNOWN, statusBean.getContentIncomingEntity().getResolution_width() + "x" + statusBean.getContentIncomingEntity().getResolution_height()));
                        }
                        if(statusBean.getContentOutgoingEntity() != null && statusBean.getContentOutgoingEntity().getPackets_sent() > 0){
                            infoTableBean.setContentSendData(infoTableBean.new InfoData(UNKNOWN, statusBean.getContentOutgoingEntity().getResolution_width() + "x" + statusBean.getContentOutgoingEntity().getResolution_height()));
                        }
                        break;
                    case 2:
                        infoTableBean.setName(context.getString(R.string.frame_rate));
                        // Frame rate is video-only, so the audio slot is UNKNOWN.
                        infoTableBean.setSendData(infoTableBean.new InfoData(UNKNOWN,
                                statusBean.getVideoOutgoingEntity() == null ? UNKNOWN : String.valueOf(statusBean.getVideoOutgoingEntity().getFrame_rate())));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(UNKNOWN,
                                statusBean.getVideoIncomingEntity() == null ? UNKNOWN : String.valueOf(statusBean.getVideoIncomingEntity().getFrame_rate())));
                        if(statusBean.getContentIncomingEntity() != null && statusBean.getContentIncomingEntity().getPackets_received() > 0){
                            infoTableBean.setContentReceiveData(infoTableBean.new InfoData(UNKNOWN, String.valueOf(statusBean.getContentIncomingEntity().getFrame_rate())));
                        }
                        if(statusBean.getContentOutgoingEntity() != null && statusBean.getContentOutgoingEntity().getPackets_sent() > 0){
                            infoTableBean.setContentSendData(infoTableBean.new InfoData(UNKNOWN, String.valueOf(statusBean.getContentOutgoingEntity().getFrame_rate())));
                        }
                        break;
                    case 3:
                        infoTableBean.setName(context.getString(R.string.packets));
                        // The send side counts packets sent and the receive side counts packets
                        // received.
                        infoTableBean.setSendData(infoTableBean.new InfoData(statusBean.getAudioOutgoingEntity() == null? UNKNOWN : String.valueOf(statusBean.getAudioOutgoingEntity().getPackets_sent()),
                                statusBean.getVideoOutgoingEntity() == null? UNKNOWN : String.valueOf(statusBean.getVideoOutgoingEntity().getPackets_sent())));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(statusBean.getAudioIncomingEntity() == null? UNKNOWN : String.valueOf(statusBean.getAudioIncomingEntity().getPackets_received()),
                                statusBean.getVideoIncomingEntity() == null? UNKNOWN : String.valueOf(statusBean.getVideoIncomingEntity().getPackets_received())));
                        if(statusBean.getContentIncomingEntity() != null && statusBean.getContentIncomingEntity().getPackets_received() > 0){
                            infoTableBean.setContentReceiveData(infoTableBean.new InfoData(UNKNOWN, String.valueOf(statusBean.getContentIncomingEntity().getPackets_received())));
                        }
                        if(statusBean.getContentOutgoingEntity() != null && statusBean.getContentOutgoingEntity().getPackets_sent() > 0){
                            infoTableBean.setContentSendData(infoTableBean.new InfoData(UNKNOWN, String.valueOf(statusBean.getContentOutgoingEntity().getPackets_sent())));
                        }
                        break;
                    case 4:
                        infoTableBean.setName(context.getString(R.string.packets_lost));
                        // Lost packets are read from the same getter on both sides.
                        infoTableBean.setSendData(infoTableBean.new InfoData(statusBean.getAudioOutgoingEntity() == null? UNKNOWN : String.valueOf(statusBean.getAudioOutgoingEntity().getPackets_lost()),
                                statusBean.getVideoOutgoingEntity() == null? UNKNOWN : String.valueOf(statusBean.getVideoOutgoingEntity().getPackets_lost())));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(statusBean.getAudioIncomingEntity() == null? UNKNOWN : String.valueOf(statusBean.getAudioIncomingEntity().getPackets_lost()),
                                statusBean.getVideoIncomingEntity() == null? UNKNOWN : String.valueOf(statusBean.getVideoIncomingEntity().getPackets_lost())));
                        if(statusBean.getContentIncomingEntity() != null && statusBean.getContentIncomingEntity().getPackets_received() > 0){
                            infoTableBean.setContentReceiveData(infoTableBean.new InfoData(UNKNOWN, String.valueOf(statusBean.getContentIncomingEntity().getPackets_lost())));
                        }
                        if(statusBean.getContentOutgoingEntity() != null && statusBean.getContentOutgoingEntity().getPackets_sent() > 0){
                            infoTableBean.setContentSendData(infoTableBean.new InfoData(UNKNOWN, String.valueOf(statusBean.getContentOutgoingEntity().getPackets_lost())));
                        }
                        break;
                    case 5:
                        infoTableBean.setName(context.getString(R.string.percentage_lost));
                        // The recent loss value is multiplied by 100 and printed with two
                        // decimals, so 0.0125 becomes "1.25%". DecimalFormat follows the default
                        // locale, so the decimal separator can be a comma.
                        infoTableBean.setSendData(infoTableBean.new InfoData(statusBean.getAudioOutgoingEntity() == null? UNKNOWN : new DecimalFormat("0.00").format(statusBean.getAudioOutgoingEntity().getPercentage_lost_recent() * 100.0) + "%",
                                statusBean.getVideoOutgoingEntity() == null? UNKNOWN : new DecimalFormat("0.00").format(statusBean.getVideoOutgoingEntity().getPercentage_lost_recent() * 100.0) + "%"));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(statusBean.getAudioIncomingEntity() == null? UNKNOWN : new DecimalFormat("0.00").format(statusBean.getAudioIncomingEntity().getPercentage_lost_recent() * 100.0) + "%",
                                statusBean.getVideoIncomingEntity() == null? UNKNOWN : new DecimalFormat("0.00").format(statusBean.getVideoIncomingEntity().getPercentage_lost_recent() * 100.0) + "%"));
                        if(statusBean.getContentIncomingEntity() != null && statusBean.getContentIncomingEntity().getPackets_received() > 0){
                            infoTableBean.setContentReceiveData(infoTableBean.new InfoData(UNKNOWN, new DecimalFormat("0.00").format(statusBean.getContentIncomingEntity().getPercentage_lost_recent() * 100.0) + "%"));
                        }
                        if(statusBean.getContentOutgoingEntity() != null && statusBean.getContentOutgoingEntity().getPackets_sent() > 0){
                            infoTableBean.setContentSendData(infoTableBean.new InfoData(UNKNOWN, new DecimalFormat("0.00").format(statusBean.getContentOutgoingEntity().getPercentage_lost_recent() * 100.0) + "%"));
                        }
                        break;
                    case 6:
                        infoTableBean.setName(context.getString(R.string.packets_lost_all));
                        // Formatted like row 5, but from getPercentage_lost instead of the recent
                        // value, so 0.5 gives "50.00%".
                        infoTableBean.setSendData(infoTableBean.new InfoData(statusBean.getAudioOutgoingEntity() == null? UNKNOWN : new DecimalFormat("0.00").format(statusBean.getAudioOutgoingEntity().getPercentage_lost() * 100.0) + "%",
                                statusBean.getVideoOutgoingEntity() == null? UNKNOWN : new DecimalFormat("0.00").format(statusBean.getVideoOutgoingEntity().getPercentage_lost() * 100.0) + "%"));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(statusBean.getAudioIncomingEntity() == null? UNKNOWN : new DecimalFormat("0.00").format(statusBean.getAudioIncomingEntity().getPercentage_lost() * 100.0) + "%",
                                statusBean.getVideoIncomingEntity() == null? UNKNOWN : new DecimalFormat("0.00").format(statusBean.getVideoIncomingEntity().getPercentage_lost() * 100.0) + "%"));
                        if(statusBean.getContentIncomingEntity() != null && statusBean.getContentIncomingEntity().getPackets_received() > 0){
                            infoTableBean.setContentReceiveData(infoTableBean.new InfoData(UNKNOWN, new DecimalFormat("0.00").format(statusBean.getContentIncomingEntity().getPercentage_lost() * 100.0) + "%"));
                        }
                        if(statusBean.getContentOutgoingEntity() != null && statusBean.getContentOutgoingEntity().getPackets_sent() > 0){
                            infoTableBean.setContentSendData(infoTableBean.new InfoData(UNKNOWN, new DecimalFormat("0.00").format(statusBean.getContentOutgoingEntity().getPercentage_lost() * 100.0) + "%"));
                        }
                        break;
                    case 7:
                        infoTableBean.setName(context.getString(R.string.bitrate));
                        // Shows the getter's value with "kbps" appended.
                        infoTableBean.setSendData(infoTableBean.new InfoData(statusBean.getAudioOutgoingEntity() == null? UNKNOWN : statusBean.getAudioOutgoingEntity().getBitrate_kbps() + "kbps",
                                statusBean.getVideoOutgoingEntity() == null? UNKNOWN : statusBean.getVideoOutgoingEntity().getBitrate_kbps() + "kbps"));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(statusBean.getAudioIncomingEntity() == null? UNKNOWN : statusBean.getAudioIncomingEntity().getBitrate_kbps() + "kbps",
                                statusBean.getVideoIncomingEntity() == null? UNKNOWN : statusBean.getVideoIncomingEntity().getBitrate_kbps() + "kbps"));
                        if(statusBean.getContentIncomingEntity() != null && statusBean.getContentIncomingEntity().getPackets_received() > 0){
                            infoTableBean.setContentReceiveData(infoTableBean.new InfoData(UNKNOWN, statusBean.getContentIncomingEntity().getBitrate_kbps() + "kbps"));
                        }
                        if(statusBean.getContentOutgoingEntity() != null && statusBean.getContentOutgoingEntity().getPackets_sent() > 0){
                            infoTableBean.setContentSendData(infoTableBean.new InfoData(UNKNOWN, statusBean.getContentOutgoingEntity().getBitrate_kbps() + "kbps"));
                        }
                        break;
                }
                // Every index adds exactly one row, so the list holds eight rows after the loop.
                dataList.add(infoTableBean);
            }
            // Recomputed with the same tests the rows used, so the requested content column
            // matches the cells just filled.
            contentSend = (statusBean.getContentOutgoingEntity() != null && statusBean.getContentOutgoingEntity().getPackets_sent() > 0);
            contentReceive = (statusBean.getContentIncomingEntity() != null && statusBean.getContentIncomingEntity().getPackets_received() > 0);
            // This call may swap tableData for a new object, so the list and the binding below
            // have to come after it.
            initTableColumn(contentSend, contentReceive);
            tableData.setT(dataList);
            // Rebinding lets the view pick up a possibly replaced tableData and the refilled rows.
            smartTable.setTableData(tableData);
        }
    }

    /**
     * Turns infosBean's string fields into the same eight rows, without any content cells. A
     * missing stream shows "N/A" in rows 0 to 2 but an empty string in rows 3 to 7. A null
     * infosBean leaves dataList untouched but still rebinds it.
     */
    private void convertData() {
        if (infosBean != null) {
            dataList.clear();

            InfosBean.IncomingOutgoing audioOutgoing = null;
            InfosBean.IncomingOutgoing audioIncoming = null;
            InfosBean.IncomingOutgoing videoIncoming = null;
            InfosBean.IncomingOutgoing videoOutgoing = null;
            // Audio or video may be absent; each missing direction stays null, and the rows below
            // test for that.
            if (infosBean.audio != null) {
                audioOutgoing = infosBean.audio.outgoing;
                audioIncoming = infosBean.audio.incoming;
            }
            if (infosBean.video != null) {
                videoIncoming = infosBean.video.incoming;
                videoOutgoing = infosBean.video.outgoing;
            }

            for (int i = 0; i < 8; i++) {
                InfoTableBean infoTableBean = new InfoTableBean();
                switch (i) {
                    case 0:
                        infoTableBean.setName(context.getString(R.string.codec));
                        infoTableBean.setSendData(infoTableBean.new InfoData(audioOutgoing == null ? "N/A" : audioOutgoing.codec, videoOutgoing == null ? "N/A" : videoOutgoing.codec));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(audioIncoming == null ? "N/A" : audioIncoming.codec, videoIncoming == null ? "N/A" : videoIncoming.codec));
                        break;
                    case 1:
                        infoTableBean.setName(context.getString(R.string.resolution));
                        // Width and height are joined as strings, so "1280" and "720" give
                        // "1280x720".
                        infoTableBean.setSendData(infoTableBean.new InfoData("N/A", videoOutgoing == null ? "N/A" : videoOutgoing.resolution_width + "x" + videoOutgoing.resolution_height));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData("N/A", videoIncoming == null ? "N/A" : videoIncoming.resolution_width + "x" + videoIncoming.resolution_height));
                        break;
                    case 2:
                        infoTableBean.setName(context.getString(R.string.frame_rate));
                        infoTableBean.setSendData(infoTableBean.new InfoData("N/A", videoOutgoing == null ? "N/A" : videoOutgoing.frame_rate));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData("N/A", videoIncoming == null ? "N/A" : videoIncoming.frame_rate));
                        break;
                    case 3:
                        infoTableBean.setName(context.getString(R.string.packets));
                        infoTableBean.setSendData(infoTableBean.new InfoData(audioOutgoing == null ? "" : audioOutgoing.packets_sent, videoOutgoing == null ? "" : videoOutgoing.packets_sent));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(audioIncoming == null ? "" : audioIncoming.packets_received, videoIncoming == null ? "" : videoIncoming.packets_received));
                        break;
                    case 4:
                        infoTableBean.setName(context.getString(R.string.packets_lost));
                        infoTableBean.setSendData(infoTableBean.new InfoData(audioOutgoing == null ? "" : audioOutgoing.packets_lost, videoOutgoing == null ? "" : videoOutgoing.packets_lost));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(audioIncoming == null ? "" : audioIncoming.packets_lost, videoIncoming == null ? "" : videoIncoming.packets_lost));
                        break;
                    case 5:
                        infoTableBean.setName(context.getString(R.string.percentage_lost));
                        infoTableBean.setSendData(infoTableBean.new InfoData(audioOutgoing == null ? "" : audioOutgoing.percentage_lost, videoOutgoing == null ? "" : videoOutgoing.percentage_lost));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(audioIncoming == null ? "" : audioIncoming.percentage_lost, videoIncoming == null ? "" : videoIncoming.percentage_lost));
                        break;
                    case 6:
                        infoTableBean.setName(context.getString(R.string.packets_lost_all));
                        // The loss percentage is computed here rather than read: packets_lost 3
                        // and packets_sent 200 give 3*100/200 = 1.5, shown as "1.50%". Only the
                        // exact string "0" skips the division. A non-numeric count throws
                        // NumberFormatException, which ends convertData before the rebind and is
                        // caught in setData. String.format follows the default locale.
                        infoTableBean.setSendData(infoTableBean.new InfoData(audioOutgoing == null || "0".equals(audioOutgoing.packets_sent) ? "" : String.format("%1.2f", Float.parseFloat(audioOutgoing.packets_lost) * 100 / Float.parseFloat(audioOutgoing.packets_sent)) + "%",
                                videoOutgoing == null || "0".equals(videoOutgoing.packets_sent) ? "" : String.format("%1.2f", Float.parseFloat(videoOutgoing.packets_lost) * 100 / Float.parseFloat(videoOutgoing.packets_sent)) + "%"));
                        // The receive side divides by packets_received instead of packets_sent.
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(audioIncoming == null || "0".equals(audioIncoming.packets_received) ? "" : String.format("%1.2f", Float.parseFloat(audioIncoming.packets_lost) * 100 / Float.parseFloat(audioIncoming.packets_received)) + "%",
                                videoIncoming == null || "0".equals(videoIncoming.packets_received) ? "" : String.format("%1.2f", Float.parseFloat(videoIncoming.packets_lost) * 100 / Float.parseFloat(videoIncoming.packets_received)) + "%"));
                        break;
                    case 7:
                        infoTableBean.setName(context.getString(R.string.bitrate));
                        infoTableBean.setSendData(infoTableBean.new InfoData(audioOutgoing == null ? "" : audioOutgoing.bitrate_kbps, videoOutgoing == null ? "" : videoOutgoing.bitrate_kbps));
                        infoTableBean.setRecieveData(infoTableBean.new InfoData(audioIncoming == null ? "" : audioIncoming.bitrate_kbps, videoIncoming == null ? "" : videoIncoming.bitrate_kbps));
                        break;
                }
                dataList.add(infoTableBean);
            }
        }
        // Runs even when infosBean is null, rebinding the current list unchanged.
        tableData.setT(dataList);
        smartTable.setTableData(tableData);
    }


    /**
     * Needs show() to have run, because popInfos is null until then.
     */
    public boolean isShowing() {
        return popInfos.isShowing();
    }


    /**
     * Callback type that callers pass to setOnDismissListener.
     */
    public interface MyPopOnDismissListener extends DialogInterface.OnDismissListener {
        @Override
        void onDismiss(DialogInterface dialog);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Needs show() to have run; dismissing also triggers the dismiss listener's orientation reset
     * unless that listener was replaced.
     */
    public void dismiss() {
        popInfos.dismiss();
    }

    /**
     * Replaces the orientation-resetting dismiss listener from show(), though tapping the content
     * or cancelling still resets orientation. The call does nothing before the first show(), and
     * its listener is lost when a later show() builds a new dialog.
     */
    public void setOnDismissListener(MyPopOnDismissListener myPopOnDismissListener) {
        if (popInfos != null) {
            popInfos.setOnDismissListener(myPopOnDismissListener);
        }
    }
}
