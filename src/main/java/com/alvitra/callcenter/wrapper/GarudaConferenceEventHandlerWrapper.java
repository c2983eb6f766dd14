/*
 * Relays conference events from the SDK's calling thread to the thread that built the wrapper, and
 * hands each one to a delegate GarudaConferenceEventHandler. Most overrides let the base class
 * handle the event first, then post a Runnable that calls the same method on the delegate. All
 * posts go through one Handler, so the delegate sees events in the order the SDK raised them. The
 * delegate call always runs later and never inside the SDK call. The only state is the delegate
 * and the Handler, both fixed in the constructor.
 */
package com.alvitra.callcenter.wrapper;

import android.os.Handler;

import com.jallevo.rtc_sdk.GarudaConferenceEventHandler;

import java.util.List;

public class GarudaConferenceEventHandlerWrapper extends GarudaConferenceEventHandler {
    /**
     * The delegate is set once and never null-checked, so a null delegate fails only when the
     * first posted Runnable runs on the looper thread.
     */
    private GarudaConferenceEventHandler handler;
    private Handler mainHandler;

    public GarudaConferenceEventHandlerWrapper(GarudaConferenceEventHandler handler) {
        this.handler = handler;
        // The no-argument Handler binds to the looper of the calling thread, and it throws if that
        // thread has no looper. Construct the wrapper on the main thread if callbacks must land
        // there.
        this.mainHandler = new Handler();
    }

    /**
     * Parameters are final so the anonymous Runnable can capture them; every override below
     * follows the same pattern.
     */
    @Override
    public void onConferenceRoleChange(final String reason) {
        // The base implementation runs synchronously on the SDK's thread before the delegate call
        // is queued, so it always sees the event first.
        super.onConferenceRoleChange(reason);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onConferenceRoleChange(reason);
            }
        });
    }

    @Override
    public void onConferenceLock(final boolean isLock) {
        super.onConferenceLock(isLock);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onConferenceLock(isLock);
            }
        });
    }

    @Override
    public void onConferenceAllGuestsMute(final boolean isMuted) {
        super.onConferenceAllGuestsMute(isMuted);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onConferenceAllGuestsMute(isMuted);
            }
        });
    }

    @Override
    public void onParticipantAdd(final String participant) {
        // Unlike the stage and layout overrides, participant add, delete and update skip the super
        // call and only post to the delegate.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onParticipantAdd(participant);
            }
        });
    }

    @Override
    public void onParticipantDelete(final String perticipantId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onParticipantDelete(perticipantId);
            }
        });
    }

    @Override
    public void onParticipantUpdate(final String participant) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onParticipantUpdate(participant);
            }
        });
    }

    @Override
    public void onParticipantStage(final String participantId, final boolean onStage) {
        super.onParticipantStage(participantId, onStage);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onParticipantStage(participantId, onStage);
            }
        });
    }

    @Override
    public void onConferenceLayout(final List<String> onStageParticipants, final String layoutType) {
        super.onConferenceLayout(onStageParticipants, layoutType);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The list reference is captured, not a copy, so the delegate reads whatever the
                // list holds when the Runnable runs.
                handler.onConferenceLayout(onStageParticipants, layoutType);
            }
        });
    }

    @Override
    public void onMessageReceive(final String senderId, final String messageId, final String message) {
        super.onMessageReceive(senderId, messageId, message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onMessageReceive(senderId, messageId, message);
            }
        });
    }

    @Override
    public void onMessageSendStatus(final String messageId, final boolean success) {
        super.onMessageSendStatus(messageId, success);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onMessageSendStatus(messageId, success);
            }
        });
    }

    @Override
    public void onHandsUpList(final List<String> list) {
        super.onHandsUpList(list);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The same capture rule as the layout list applies here: the raw id list is handed
                // on by reference, later, on the looper thread.
                handler.onHandsUpList(list);
            }
        });
    }

    @Override
    public void onLiveStart(final Long particId, final Long livePartId, final Long liveOwnerId, final String name, final String password) {
        super.onLiveStart(particId, livePartId, liveOwnerId, name, password);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // All five boxed values are forwarded as they are, nulls included, since nothing
                // here unboxes them.
                handler.onLiveStart(particId, livePartId, liveOwnerId, name, password);
            }
        });
    }

    @Override
    public void onLiveStop() {
        super.onLiveStop();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onLiveStop();
            }
        });
    }

    @Override
    public void onLiveCtrlFail(final String reason, final long code) {
        // No super call here; the long code is passed unchanged to the delegate.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onLiveCtrlFail(reason, code);
            }
        });
    }

    @Override
    public void onRequestLiveList(final String livelists) {
        super.onRequestLiveList(livelists);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The live list arrives as one string and reaches the delegate in that same form,
                // with no parsing in the wrapper.
                handler.onRequestLiveList(livelists);
            }
        });
    }

    @Override
    public void onRecordStart(final Long particId) {
        super.onRecordStart(particId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onRecordStart(particId);
            }
        });
    }

    @Override
    public void onRecordStop() {
        super.onRecordStop();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onRecordStop();
            }
        });
    }

    @Override
    public void onRecordCtrlFail(final String reason, final long code) {
        // Like the live failure, the record failure skips super and only queues the delegate call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onRecordCtrlFail(reason, code);
            }
        });
    }

    @Override
    public void onConferenceStarted(final boolean isStarted) {
        super.onConferenceStarted(isStarted);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onConferenceStarted(isStarted);
            }
        });
    }

    @Override
    public void onConferenceControlFailed(final String reason, final long reqId, final String errorMessage) {
        super.onConferenceControlFailed(reason, reqId, errorMessage);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The failure still reaches the delegate asynchronously, after the SDK callback
                // has already returned.
                handler.onConferenceControlFailed(reason, reqId, errorMessage);
            }
        });
    }
}
