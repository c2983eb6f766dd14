/*
 * Runs on its own thread: waits two seconds, redials the transfer alias with the current call
 * type, then posts onTransfer to the engine executor.
 */
package com.jallevo.rtc_sdk;

final class TransferCallTask implements Runnable
{
    final String alias;
    final MainRoomEventForwarder owner;

    TransferCallTask(MainRoomEventForwarder owner, String alias)
    {
        this.owner = owner;
        this.alias = alias;
    }

    @Override
    public final void run()
    {
        // wait before calling the transfer target
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupt only prints the stack trace; the call is still placed, without the full
            // wait.
            e.printStackTrace();
        }
        // Read after the wait, so it reflects the main call's type at that time.
        String callType = owner.engine.mainCall.videoCall ? "video" : "audio";
        Logger2.debug(
            "[GARUDA]EngineImpl",
            "onTransfer alias" + alias + ", calltype=" + callType
        );
        owner.engine.startCall(alias, callType);
        owner.engine.executor.execute(() -> notifyTransfer(alias));
    }

    private void notifyTransfer(String alias)
    {
        owner.engine.eventHandler.onTransfer(alias);
    }
}
