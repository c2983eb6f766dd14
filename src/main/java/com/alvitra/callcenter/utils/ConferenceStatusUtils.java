/*
 * Parses each JSON statistics report of a conference, computes packet loss ratios for audio, video
 * and optional content video in both directions, and grades the connection. parseInfo builds a
 * ConferenceStatusBean and appends it to a window of the last ten reports. It then runs
 * parseAudioInfo, parseVideoInfo and parseContentInfo, which compare the newest and oldest reports
 * in that window, and finally calculateNetStatus, which reads the ratios they set. The window is
 * instance state shared across calls, so one instance should follow one stream of reports in
 * arrival order. A drop in any main packet counter below the oldest kept report is taken as a new
 * session and empties the window.
 */
package com.alvitra.callcenter.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alvitra.callcenter.entity.AudioIncomingEntity;
import com.alvitra.callcenter.entity.AudioOutgoingEntity;
import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.VideoIncomingEntity;
import com.alvitra.callcenter.entity.VideoOutgoingEntity;
import com.alvitra.skeleton.util.GsonUtil;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议统计信息解析工具类
 */

public class ConferenceStatusUtils {

    private final static String TAG = "ConferenceStatusUtils";

    // 用来存储历史上传的统计信息
    private LinkedList<ConferenceStatusBean> statusBeans = new LinkedList<ConferenceStatusBean>();

    /**
     * 统计信息解析
     */
    public ConferenceStatusBean parseInfo(String content){
        Log.d(TAG, "statistic str = " + content);

        // Null or empty input returns null before the window is touched, so no report is recorded.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {

            // Malformed JSON throws here and ends in the catch below, returning null; the bean is
            // added to the window only later, so a failed report leaves the window as it was.
            JSONObject json = new JSONObject(content);
            JSONObject main = json.optJSONObject("main");
            if (main == null) {
                return null;
            }

            ConferenceStatusBean statusBean = new ConferenceStatusBean();

            // Unlike main, both media blocks and each of their incoming and outgoing parts are
            // required: getJSONObject throws JSONException for any missing key, and parseInfo
            // returns null.
            JSONObject audio = main.getJSONObject("audio");
            JSONObject video = main.getJSONObject("video");

            // 读取视频、语音的上行、下行统计数据
            JSONObject audioOutgoing = audio.getJSONObject("outgoing");
            JSONObject audioIncoming = audio.getJSONObject("incoming");
            JSONObject videoOutgoing = video.getJSONObject("outgoing");
            JSONObject videoIncoming = video.getJSONObject("incoming");

            // 解析为Java实体对象
            AudioOutgoingEntity audioOutgoingEntity = GsonUtil.parseJsonWithGson(audioOutgoing.toString(), AudioOutgoingEntity.class);
            AudioIncomingEntity audioIncomingEntity = GsonUtil.parseJsonWithGson(audioIncoming.toString(), AudioIncomingEntity.class);
            VideoOutgoingEntity videoOutgoingEntity = GsonUtil.parseJsonWithGson(videoOutgoing.toString(), VideoOutgoingEntity.class);
            VideoIncomingEntity videoIncomingEntity = GsonUtil.parseJsonWithGson(videoIncoming.toString(), VideoIncomingEntity.class);

            statusBean.setAudioIncomingEntity(audioIncomingEntity);
            statusBean.setAudioOutgoingEntity(audioOutgoingEntity);
            statusBean.setVideoIncomingEntity(videoIncomingEntity);
            statusBean.setVideoOutgoingEntity(videoOutgoingEntity);

            // 判断session重建，清除原有队列数据
            if (statusBeans.size() > 0 && (videoIncomingEntity.getPackets_received() < statusBeans.getFirst
                    ().getVideoIncomingEntity().getPackets_received() || audioIncomingEntity
                    .getPackets_received() < statusBeans.getFirst().getAudioIncomingEntity()
                    .getPackets_received() || videoOutgoingEntity.getPackets_sent() < statusBeans
                    .getFirst().getVideoOutgoingEntity().getPackets_sent() || audioOutgoingEntity
                    .getPackets_sent() < statusBeans.getFirst().getAudioOutgoingEntity()
                    .getPackets_sent())) {
                // 清除队列
                statusBeans.clear();
            }

            // 桌面共享统计信息解析
            JSONObject content_json = json.optJSONObject("content");
            // Content counters take no part in the session reset check above, so parseContentInfo
            // must itself handle a content baseline that is missing or larger than the current
            // count.
            if (content_json != null) {
                JSONObject content_video = content_json.optJSONObject("video");
                JSONObject content_outgoing = content_video != null ? content_video.optJSONObject("outgoing") : null;
                JSONObject content_incoming = content_video != null ? content_video.optJSONObject("incoming") : null;
                if (content_incoming != null) {
                    statusBean.setContentIncomingEntity(GsonUtil.parseJsonWithGson(content_incoming.toString(), VideoIncomingEntity.class));
                }
                if (content_outgoing != null) {
                    statusBean.setContentOutgoingEntity(GsonUtil.parseJsonWithGson(content_outgoing.toString(), VideoOutgoingEntity.class));
                }
            }

            // The bean is added after the reset check, so after a reset the window holds only this
            // report and every recent ratio comes out 0, because both differences are 0.
            statusBeans.add(statusBean);

            // Caps the window at ten reports: the eleventh add drops the oldest, so recent loss
            // spans at most the last ten reports.
            if (statusBeans.size() > 10) {
                statusBeans.removeFirst();
            }

            // These read getFirst and getLast of the window, which must already hold this bean as
            // its last element; calculateNetStatus must come after them because it grades the
            // recent ratios they write.
            parseAudioInfo(statusBean);
            parseVideoInfo(statusBean);
            parseContentInfo(statusBean);

            calculateNetStatus(statusBean);

            // The returned bean is the same object kept in the window, so changing its counters
            // also changes the baseline later reports are compared with.
            return statusBean;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; other exception types are not caught here.
        return null;
    }

    /**
     * lost / (lost + counted), or 0 when no packet was counted (nothing sent or received in the
     * window), where the division would give NaN.
     */
    private static double lossRatio(double lost, double counted) {
        return lost + counted > 0 ? lost / (lost + counted) : 0;
    }

    /**
     * 解析音频数据，主要是丢包率，丢包率的计算公式
     *
     * 丢包率  =  丢包数 / (丢包数 + 收发包数)
     * @param statusBean 上传的统计数据
     */
    private void parseAudioInfo(ConferenceStatusBean statusBean) {

        // Each direction is handled only when its entity is present; statusBeans.getLast() is this
        // same bean, since parseInfo adds it before calling here, so only the oldest kept report
        // supplies a baseline.
        AudioIncomingEntity audioIncomingEntity = statusBean.getAudioIncomingEntity();
        if (audioIncomingEntity != null) {
            // 计算最新丢包率
            AudioIncomingEntity item_now = statusBean.getAudioIncomingEntity();
            // Recent loss is the change in cumulative counters between the oldest and newest kept
            // reports. Example: oldest lost 10, received 1000; newest lost 20, received 1900. That
            // gives 10 / (900 + 10), about 0.011. With only one report kept, both differences are
            // 0 and the ratio is 0.
            double lost_recent = statusBeans.getLast().getAudioIncomingEntity().getPackets_lost
                    () - statusBeans.getFirst().getAudioIncomingEntity().getPackets_lost();

            double receive_recent = statusBeans.getLast().getAudioIncomingEntity()
                    .getPackets_received() - statusBeans.getFirst().getAudioIncomingEntity()
                    .getPackets_received();

            // The lost counter takes no part in the session reset check, so its difference can be
            // negative and is clamped to 0; the received difference needs no clamp, because a
            // smaller received count would already have emptied the window.
            if (lost_recent < 0) {
                lost_recent = 0;
            }
            double packet_lost_recent = lossRatio(lost_recent, receive_recent);
            item_now.setPercentage_lost_recent(packet_lost_recent);

            // The cumulative ratio uses this report's whole-session counters: lost 20, received
            // 1900 gives 20 / 1920, about 0.0104; when nothing was received the field is not set
            // here.
            if (item_now.getPackets_received() > 0) {
                item_now.setPercentage_lost((double) item_now.getPackets_lost() / (item_now.getPackets_received() + item_now.getPackets_lost()));
            }
        }

        AudioOutgoingEntity audioOutgoingEntity = statusBean.getAudioOutgoingEntity();
        if (audioOutgoingEntity != null) {
            AudioOutgoingEntity item_now = statusBean.getAudioOutgoingEntity();
            // Outgoing mirrors incoming with packets sent in place of packets received: oldest
            // lost 4, sent 500, newest lost 10, sent 1100 gives 6 / 606, about 0.0099.
            double lost_recent = statusBeans.getLast().getAudioOutgoingEntity().getPackets_lost() - statusBeans.getFirst().getAudioOutgoingEntity().getPackets_lost();
            double send_recent = statusBeans.getLast().getAudioOutgoingEntity().getPackets_sent() - statusBeans.getFirst().getAudioOutgoingEntity().getPackets_sent();
            if (lost_recent < 0) {
                lost_recent = 0;
            }
            double packet_lost_recent = lossRatio(lost_recent, send_recent);
            item_now.setPercentage_lost_recent(packet_lost_recent);

            // Cumulative send loss, for example lost 10 with sent 1100 gives 10 / 1110, about
            // 0.009; skipped when nothing was sent.
            if (item_now.getPackets_sent() > 0) {
                item_now.setPercentage_lost((double) audioOutgoingEntity
                        .getPackets_lost() / (audioOutgoingEntity.getPackets_lost() + audioOutgoingEntity
                        .getPackets_sent()));
                // statistic.audio.outgoing.packets_lost / (statistic.audio
                // .outgoing.packets_lost + statistic.audio.outgoing.packets_sent)
            }
        }
    }

    /**
     * 解析视频数据，主要是丢包率，丢包率的计算公式
     *
     * 丢包率  =  丢包数 / (丢包数 + 收发包数)
     * @param statusBean 上传的统计数据
     */
    private void parseVideoInfo(ConferenceStatusBean statusBean) {
        // Uses the same window differences, clamping and cumulative ratio as parseAudioInfo,
        // applied to the video incoming counters and then to the outgoing ones.
        VideoIncomingEntity videoIncomingEntity = statusBean.getVideoIncomingEntity();

        if (videoIncomingEntity != null) {
            double lost_recent = statusBeans.getLast().getVideoIncomingEntity()
                    .getPackets_lost() - statusBeans.getFirst().getVideoIncomingEntity()
                    .getPackets_lost();
            if (lost_recent < 0) {
                lost_recent = 0;
            }
            double receive_recent = statusBeans.getLast().getVideoIncomingEntity()
                    .getPackets_received() - statusBeans.getFirst().getVideoIncomingEntity()
                    .getPackets_received();
            double packet_lost_recent = lossRatio(lost_recent, receive_recent);
            statusBean.getVideoIncomingEntity().setPercentage_lost_recent(packet_lost_recent);

            //statistic.video.incoming.packets_lost/(statistic.video.incoming.packets_lost +
            // statistic.video.incoming.packets_received)
            if (statusBean.getVideoIncomingEntity().getPackets_received() > 0) {
                statusBean.getVideoIncomingEntity()
                        .setPercentage_lost((double) statusBean
                        .getVideoIncomingEntity().getPackets_lost() / (statusBean
                        .getVideoIncomingEntity().getPackets_received() + statusBean
                        .getVideoIncomingEntity().getPackets_lost()));
            }

        }

        // When either video entity is present, calculateNetStatus grades only these video ratios
        // and ignores audio.
        if (statusBean.getVideoOutgoingEntity() != null) {
            double lost_recent = statusBeans.getLast().getVideoOutgoingEntity().getPackets_lost()
                    - statusBeans.getFirst().getVideoOutgoingEntity().getPackets_lost();
            double send_recent = statusBeans.getLast().getVideoOutgoingEntity().getPackets_sent
                    () - statusBeans.getFirst().getVideoOutgoingEntity().getPackets_sent();
            if (lost_recent < 0) {
                lost_recent = 0;
            }
            double packet_lost_recent = lossRatio(lost_recent, send_recent);
            statusBean.getVideoOutgoingEntity().setPercentage_lost_recent(packet_lost_recent);

            //statistic.video.outgoing.packets_lost/(statistic.video.outgoing.packets_lost +
            // statistic.video.outgoing.packets_sent)
            if (statusBean.getVideoOutgoingEntity().getPackets_sent() > 0) {
                statusBean.getVideoOutgoingEntity()
                        .setPercentage_lost(
                                (double) statusBean.getVideoOutgoingEntity()
                                        .getPackets_lost() / (statusBean
                                        .getVideoOutgoingEntity().getPackets_sent() + statusBean
                                        .getVideoOutgoingEntity().getPackets_lost()));
            }
        }
    }

    /**
     * Content stats are optional in each report and are not covered by the session reset check, so
     * each direction chooses its own baseline from the oldest kept report instead of always
     * subtracting it.
     */
    private void parseContentInfo(ConferenceStatusBean statusBean) {

        VideoIncomingEntity videoIncomingEntity = statusBean.getContentIncomingEntity();

        if (videoIncomingEntity != null) {

            double lost_last = 0;
            double packet_last = 0;
            // If the oldest kept report has no content stats, or a larger received count, sharing
            // started inside the window.
            // The baseline is then 0, so the recent ratio uses the newest report's full cumulative
            // counts.
            if (statusBeans.getFirst().getContentIncomingEntity() != null && videoIncomingEntity
                    .getPackets_received() >= statusBeans.getFirst().getContentIncomingEntity().getPackets_received()) {
                //非第一次桌面共享分享
                lost_last = statusBeans.getFirst().getContentIncomingEntity().getPackets_lost();
                packet_last = statusBeans.getFirst().getContentIncomingEntity()
                        .getPackets_received();
            }
            // getLast() is this bean, whose content incoming entity is non-null here. Example: the
            // oldest report lacks content and the newest has lost 6, received 594, so the baseline
            // is 0 and the ratio is 6 / 600 = 0.01.
            double lost_recent = statusBeans.getLast().getContentIncomingEntity().getPackets_lost
                    () - lost_last;
            double receive_recent = statusBeans.getLast().getContentIncomingEntity()
                    .getPackets_received() - packet_last;
            if (lost_recent < 0) {
                lost_recent = 0;
            }

            double packet_lost_recent = lossRatio(lost_recent, receive_recent);
            statusBean.getContentIncomingEntity().setPercentage_lost_recent(packet_lost_recent);

            if (statusBean.getContentIncomingEntity().getPackets_received() > 0) {
                statusBean.getContentIncomingEntity().setPercentage_lost((double) statusBean
                        .getContentIncomingEntity().getPackets_lost() / (statusBean
                        .getContentIncomingEntity().getPackets_received() + statusBean
                        .getContentIncomingEntity().getPackets_lost()));
            }
        }

        if (statusBean.getContentOutgoingEntity() != null) {
            double lost_last = 0;
            double packet_last = 0;

            // Same baseline rule on the send side: a missing oldest entity or a larger oldest sent
            // count means sharing started within the window, so this report's full counts are
            // used.
            if (statusBeans.getFirst().getContentOutgoingEntity() != null && statusBean.getContentOutgoingEntity()
                    .getPackets_sent() >= statusBeans.getFirst().getContentOutgoingEntity().getPackets_sent()) {
                //非第一次桌面共享分享
                lost_last = statusBeans.getFirst().getContentOutgoingEntity().getPackets_lost();
                packet_last = statusBeans.getFirst().getContentOutgoingEntity().getPackets_sent();
            }
            double lost_recent = statusBeans.getLast().getContentOutgoingEntity().getPackets_lost
                    () - lost_last;
            double send_recent = statusBeans.getLast().getContentOutgoingEntity().getPackets_sent
                    () - packet_last;
            if (lost_recent < 0) {
                lost_recent = 0;
            }
            double packet_lost_recent = lossRatio(lost_recent, send_recent);
            statusBean.getContentOutgoingEntity().setPercentage_lost_recent(packet_lost_recent);
            if (statusBean.getContentOutgoingEntity().getPackets_sent() > 0) {
                statusBean.getContentOutgoingEntity().setPercentage_lost((double) statusBean
                        .getContentOutgoingEntity().getPackets_lost() / (statusBean
                        .getContentOutgoingEntity().getPackets_sent() + statusBean
                        .getContentOutgoingEntity().getPackets_lost()));
            }
        }
    }

    /**
     * 根据最近丢包率计算网络状态等级
     * @param statusBean 上传的统计数据
     */
    private void calculateNetStatus(ConferenceStatusBean statusBean) {
        // Starts at LEVEL_GOOD, so a bean with no entities is graded good. Each entity checked is
        // graded on its recent loss: above 0.05 is LEVEL_BAD, above 0.02 is LEVEL_NORMAL,
        // otherwise LEVEL_GOOD. The comparisons are strict, so exactly 0.05 grades as LEVEL_NORMAL
        // and exactly 0.02 as LEVEL_GOOD.
        ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level = ConferenceStatusBean
                .CONFERENCE_STATUS_LEVEL.LEVEL_GOOD;
        //合并视频数据的丢包率
        if (statusBean.getVideoIncomingEntity() != null) {
            ConferenceStatusBean.CONFERENCE_STATUS_LEVEL l = ConferenceStatusBean
                    .CONFERENCE_STATUS_LEVEL.LEVEL_GOOD;
            if (statusBean.getVideoIncomingEntity().getPercentage_lost_recent() > 0.05) {
                l = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD;
            } else if (statusBean.getVideoIncomingEntity().getPercentage_lost_recent() > 0.02) {
                l = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_NORMAL;
            }
            // Keeps whichever of the two levels is declared later in CONFERENCE_STATUS_LEVEL,
            // since enum compareTo follows declaration order.
            if (l.compareTo(level) > 0) {
                level = l;
            }
        }
        //合并视频数据的丢包率
        if (statusBean.getVideoOutgoingEntity() != null) {
            ConferenceStatusBean.CONFERENCE_STATUS_LEVEL l = ConferenceStatusBean
                    .CONFERENCE_STATUS_LEVEL.LEVEL_GOOD;
            if (statusBean.getVideoOutgoingEntity().getPercentage_lost_recent() > 0.05) {
                l = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD;
            } else if (statusBean.getVideoOutgoingEntity().getPercentage_lost_recent() > 0.02) {
                l = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_NORMAL;
            }
            if (l.compareTo(level) > 0) {
                level = l;
            }
        }

        // Audio is graded only when neither video entity exists, and content loss is never graded.
        if (statusBean.getVideoIncomingEntity() == null && statusBean.getVideoOutgoingEntity() == null) {
            if (statusBean.getAudioIncomingEntity() != null) {
                ConferenceStatusBean.CONFERENCE_STATUS_LEVEL l = ConferenceStatusBean
                        .CONFERENCE_STATUS_LEVEL.LEVEL_GOOD;
                if (statusBean.getAudioIncomingEntity().getPercentage_lost_recent() > 0.05) {
                    l = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD;
                } else if (statusBean.getAudioIncomingEntity().getPercentage_lost_recent() > 0.02) {
                    l = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_NORMAL;
                }
                if (l.compareTo(level) > 0) {
                    level = l;
                }
            }
            if (statusBean.getAudioOutgoingEntity() != null) {
                ConferenceStatusBean.CONFERENCE_STATUS_LEVEL l = ConferenceStatusBean
                        .CONFERENCE_STATUS_LEVEL.LEVEL_GOOD;
                if (statusBean.getAudioOutgoingEntity().getPercentage_lost_recent() > 0.05) {
                    l = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD;
                } else if (statusBean.getAudioOutgoingEntity().getPercentage_lost_recent() > 0.02) {
                    l = ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_NORMAL;
                }
                if (l.compareTo(level) > 0) {
                    level = l;
                }
            }
        }
        statusBean.setConferenceStatusLevel(level);
    }

}
