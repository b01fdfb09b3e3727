/*
 * Binder IPC contract for controlling an upgrade download: start, cancel, progress query, cancel
 * and destroy status checks, and dismissing its notification. Stub is extended by the serving side
 * and turns each incoming transaction code back into a call on itself. Proxy lives on the calling
 * side and packs each call into a Parcel sent through the remote IBinder. asInterface picks
 * between them, and both sides rely on DESCRIPTOR and the TRANSACTION_ constants staying
 * identical, since these alone tie a request to its handler.
 */
package com.jalrirex.upgrade.service;

public interface IDownloadService extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.jalrirex.upgrade.service.IDownloadService
{
/**
 * Interface token written by Proxy and checked by Stub; a mismatch makes enforceInterface reject
 * the call.
 */
private static final java.lang.String DESCRIPTOR = "com.jalrirex.upgrade.service.IDownloadService";
/** Construct the stub at attach it to the interface. */
public Stub()
{
// Registering the local interface lets queryLocalInterface find this object when a client in the
// same process asks for it.
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.jalrirex.upgrade.service.IDownloadService interface,
 * generating a proxy if needed.
 */
public static com.jalrirex.upgrade.service.IDownloadService asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
// A non-null result means the binder belongs to this process, so the object is returned directly
// and calls skip Parcel marshalling.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.jalrirex.upgrade.service.IDownloadService))) {
return ((com.jalrirex.upgrade.service.IDownloadService)iin);
}
// For a binder from another process, every call goes through Proxy and transact.
return new com.jalrirex.upgrade.service.IDownloadService.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
/**
 * Dispatches by code. Each handled case checks the token, runs the method, writes a no-exception
 * marker and then any result, and returns true; Proxy reads the reply back in that same order.
 */
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch (code)
{
// Standard query for the interface name, answered without a token check.
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_start:
{
data.enforceInterface(DESCRIPTOR);
this.start();
reply.writeNoException();
return true;
}
case TRANSACTION_cancel:
{
data.enforceInterface(DESCRIPTOR);
this.cancel();
reply.writeNoException();
return true;
}
case TRANSACTION_getProgress:
{
data.enforceInterface(DESCRIPTOR);
int _result = this.getProgress();
reply.writeNoException();
reply.writeInt(_result);
return true;
}
case TRANSACTION_isCanceled:
{
data.enforceInterface(DESCRIPTOR);
boolean _result = this.isCanceled();
reply.writeNoException();
// Booleans cross the boundary as an int, 1 for true and 0 for false; Proxy treats any non-zero
// value as true.
reply.writeInt(((_result)?(1):(0)));
return true;
}
case TRANSACTION_serviceIsDestroy:
{
data.enforceInterface(DESCRIPTOR);
boolean _result = this.serviceIsDestroy();
reply.writeNoException();
reply.writeInt(((_result)?(1):(0)));
return true;
}
case TRANSACTION_cancelNotification:
{
data.enforceInterface(DESCRIPTOR);
this.cancelNotification();
reply.writeNoException();
return true;
}
}
// Unknown codes are left to Binder's default handling.
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements com.jalrirex.upgrade.service.IDownloadService
{
/**
 * Remote binder that every call is transacted against.
 */
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
/**
     * start upgrading
     */
@Override public void start() throws android.os.RemoteException
{
// Both Parcels come from a pool and are recycled in finally, so they are returned even if transact
// or readException throws.
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
// Flag 0 makes this a two-way call that blocks until the service has written its reply.
mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
// Rethrows an exception the service reported, before any result is read.
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
/**
     * cancel upgrading
     */
@Override public void cancel() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_cancel, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
/**
     * get progress
     *
     * @return
     */
@Override public int getProgress() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
int _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_getProgress, _data, _reply, 0);
_reply.readException();
// Read after readException because Stub writes the exception marker first and the int second.
_result = _reply.readInt();
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
/**
     * check that upgrade is cancelled
     *
     * @return true cancelled, false otherwise
     */
@Override public boolean isCanceled() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_isCanceled, _data, _reply, 0);
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
/**
     * check service is destroy
     *
     * @return true destroyed, false still alive
     */
@Override public boolean serviceIsDestroy() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_serviceIsDestroy, _data, _reply, 0);
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
/**
     * cancel download notification
     */
@Override public void cancelNotification() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_cancelNotification, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
}
/**
 * Codes are assigned in declaration order from FIRST_CALL_TRANSACTION; reordering or inserting one
 * changes the numbers both sides must share.
 */
static final int TRANSACTION_start = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
static final int TRANSACTION_cancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
static final int TRANSACTION_getProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
static final int TRANSACTION_isCanceled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
static final int TRANSACTION_serviceIsDestroy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
static final int TRANSACTION_cancelNotification = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
}
/**
     * start upgrading
     */
public void start() throws android.os.RemoteException;
/**
     * cancel upgrading
     */
public void cancel() throws android.os.RemoteException;
/**
     * get progress
     *
     * @return
     */
public int getProgress() throws android.os.RemoteException;
/**
     * check that upgrade is cancelled
     *
     * @return true cancelled, false otherwise
     */
public boolean isCanceled() throws android.os.RemoteException;
/**
     * check service is destroy
     *
     * @return true destroyed, false still alive
     */
public boolean serviceIsDestroy() throws android.os.RemoteException;
/**
     * cancel download notification
     */
public void cancelNotification() throws android.os.RemoteException;
}
