/*
 * The Binder interfaces between this app and the host app's Honey ad service, in the form AIDL
 * generates: the service proxy the app calls, and the callback stub the host calls back.
 */
package com.yy.myuko.feature.honeyad.sdk.transport

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/** The host app's ad service; each call sends one session as JSON. */
interface IHoneyAdRemoteService : IInterface {
    fun loadSplash(sessionJson: String, callback: IHoneyAdRemoteCallback)

    /**
     * sceneJson may be null; the proxy writes it as a null string.
     */
    fun showSplash(sessionJson: String, sceneJson: String?, callback: IHoneyAdRemoteCallback)

    fun loadReward(sessionJson: String, callback: IHoneyAdRemoteCallback)

    fun showReward(sessionJson: String, sceneJson: String?, callback: IHoneyAdRemoteCallback)

    companion object {
        // writeInterfaceToken sends this token, and the receiving side checks it with
        // enforceInterface, as the callback Stub does with its own descriptor.
        const val DESCRIPTOR = "com.yy.myuko.feature.honeyad.sdk.transport.IHoneyAdRemoteService"
        // The other side dispatches on these numbers, so both sides must agree on all four codes.
        const val TRANSACTION_loadSplash = IBinder.FIRST_CALL_TRANSACTION
        const val TRANSACTION_showSplash = IBinder.FIRST_CALL_TRANSACTION + 1
        const val TRANSACTION_loadReward = IBinder.FIRST_CALL_TRANSACTION + 2
        const val TRANSACTION_showReward = IBinder.FIRST_CALL_TRANSACTION + 3

        // An in-process Binder returns its own local object; any other Binder is wrapped in a
        // Proxy that marshals each call.
        fun asInterface(binder: IBinder): IHoneyAdRemoteService =
            binder.queryLocalInterface(DESCRIPTOR) as? IHoneyAdRemoteService ?: Proxy(binder)
    }
}

/** What the host app reports back: ad events and ad-source events, each as JSON. */
interface IHoneyAdRemoteCallback : IInterface {
    fun onEvent(eventJson: String)

    fun onSourceEvent(eventJson: String)

    /** The app's side of the callback, which the host calls through Binder. */
    abstract class Stub : Binder(), IHoneyAdRemoteCallback {
        init {
            // This lets queryLocalInterface return the stub itself when the host runs in the same
            // process.
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        // Both codes carry one string, and a null string becomes "". Any other code goes to
        // Binder's default handling.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                TRANSACTION_onEvent, TRANSACTION_onSourceEvent -> {
                    // This throws SecurityException when the caller's token differs from this
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR)
                    val json = data.readString().orEmpty()
                    if (code == TRANSACTION_onEvent) onEvent(json) else onSourceEvent(json)
                    // reply is null for one-way calls, so the write is skipped.
                    reply?.writeNoException()
                    return true
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        private companion object {
            const val DESCRIPTOR = "com.yy.myuko.feature.honeyad.sdk.transport.IHoneyAdRemoteCallback"
            const val TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION
            const val TRANSACTION_onSourceEvent = IBinder.FIRST_CALL_TRANSACTION + 1
        }
    }
}

/** The service as seen through its Binder. */
private class Proxy(private val remote: IBinder) : IHoneyAdRemoteService {
    override fun asBinder(): IBinder = remote

    override fun loadSplash(sessionJson: String, callback: IHoneyAdRemoteCallback) =
        transact(IHoneyAdRemoteService.TRANSACTION_loadSplash, sessionJson, null, callback)

    override fun showSplash(sessionJson: String, sceneJson: String?, callback: IHoneyAdRemoteCallback) =
        transact(IHoneyAdRemoteService.TRANSACTION_showSplash, sessionJson, sceneJson, callback)

    override fun loadReward(sessionJson: String, callback: IHoneyAdRemoteCallback) =
        transact(IHoneyAdRemoteService.TRANSACTION_loadReward, sessionJson, null, callback)

    override fun showReward(sessionJson: String, sceneJson: String?, callback: IHoneyAdRemoteCallback) =
        transact(IHoneyAdRemoteService.TRANSACTION_showReward, sessionJson, sceneJson, callback)

    /**
     * The write order is token, session, scene, then callback. The receiver must read them in that
     * order. Flag 0 makes the call synchronous, and readException rethrows an exception the remote
     * side wrote. The finally block recycles both parcels even when transact throws
     * RemoteException, which the gateway catches.
     */
    private fun transact(code: Int, sessionJson: String, sceneJson: String?, callback: IHoneyAdRemoteCallback) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(IHoneyAdRemoteService.DESCRIPTOR)
            data.writeString(sessionJson)
            data.writeString(sceneJson)
            // The callback's Binder travels with the call, so the host can later call onEvent and
            // onSourceEvent on it.
            data.writeStrongBinder(callback.asBinder())
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }
}
