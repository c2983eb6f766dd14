/*
 * Keeps one Java-WebSocket client per URI in a shared table and forwards each client's open,
 * message, close and error events to a WebSocketCallback on the Android main thread. A global
 * switch gates everything: open() must be called first, since until then connect, close and send
 * do nothing and hasWebSocket answers false. release() closes and removes every client and turns
 * the switch off again.
 */
package com.alvitra.skeleton.util

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URI
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

object WebSocketUtil {
    private val TAG by lazy { javaClass.simpleName }
    private var isOpened = false
    /**
     * Hashtable keeps each single get, put or remove synchronized; the entry is the only handle to
     * a client, so a removed client can no longer be sent to or reconnected.
     */
    private val clientMaps = Hashtable<URI, WebSocketClient>()

    fun connectWebSocket(uri: URI, callback: WebSocketCallback) {
        if (!isOpened) return
        var isNew = false
        // The callback is captured only when the client is first created; a later call for the
        // same URI reuses that client together with its first callback.
        val client = clientMaps[uri] ?: run {
            isNew = true
            object: WebSocketClient(uri) {
                private val cb = callback
                override fun onOpen(handshakeData: ServerHandshake?) {
                    CustomLogUtil.d(TAG, "onOpen")
                    Completable.create { emitter ->
                        emitter.onComplete()
                    }.delay(1000, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            cb.onOpen()
                        }, {
                            it.printStackTrace()
                        })
                }

                override fun onMessage(message: String?) {
                    CustomLogUtil.d(TAG, "onMessage = $message")
                    Observable.just(message)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            cb.onMessage(it!!)
                        }, {
                            it.printStackTrace()
                        })
                }

                override fun onClose(code: Int, reason: String?, remote: Boolean) {
                    CustomLogUtil.d(TAG, "onClose = $code, $reason, $remote")
                    Completable.create { emitter ->
                        emitter.onComplete()
                    }.observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            cb.onClose(code, reason, remote)
                        }, {
                            it.printStackTrace()
                        })
                }

                override fun onError(ex: Exception?) {
                    CustomLogUtil.d(TAG, "onError")
                    ex?.printStackTrace()
                    Observable.just(ex)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            cb.onError(it)
                        }, {
                            it.printStackTrace()
                        })
                }
            }
        }
        try {
            // A new client is put in the table after connect() is called; a known one is
            // reconnected on the io scheduler rather than on the calling thread.
            if (isNew) {
                client.setReuseAddr(true)
                client.connect()
                clientMaps[uri] = client
            } else {
                Completable.create { emitter ->
                    client.reconnect()
                    emitter.onComplete()
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe({

                    }, {
                        it.printStackTrace()
                    })
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    fun closeWebSocket(uri: URI) {
        if (!isOpened) return
        val client = clientMaps[uri]
        // Removing the entry first means the next connectWebSocket for this URI builds a fresh
        // client instead of reconnecting the closed one.
        clientMaps.remove(uri)
        client?.close()
    }

    fun sendMsg(uri: URI, msg: String) {
        if (!isOpened) return
        clientMaps[uri]?.let {
            // Messages for an unknown URI or for a client that is not open are dropped without
            // notice.
            if (it.isOpen) {
                it.send(msg)
            }
        }
    }

    fun hasWebSocket(uri: URI): Boolean {
        if (!isOpened) return false
        return clientMaps.containsKey(uri)
    }

    fun open() {
        // Calling release() first closes any clients left from an earlier open, so open() also
        // acts as a reset.
        release()
        isOpened = true
    }

    fun release() {
        if (!isOpened) return
        // closeWebSocket removes entries, so iterate over a copy of the keys
        clientMaps.keys.toList().forEach {
            closeWebSocket(it)
        }
        // The flag is cleared only after the loop because closeWebSocket returns early once
        // isOpened is false.
        isOpened = false
    }

    interface WebSocketCallback {
        fun onOpen()
        fun onMessage(message: String)
        fun onClose(code: Int, reason: String?, remote: Boolean)
        fun onError(ex: Exception?)
    }
}
