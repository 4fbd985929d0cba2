/*
 * Defines a Binder IPC contract for a pinpad service. The UPinpad interface lists the operations.
 * Stub turns incoming transactions back into calls on a local implementation, and Proxy turns
 * calls into transactions on a remote binder. Stub.asInterface chooses between the local object
 * and a Proxy, so callers hold a UPinpad either way. Each operation is bound to a fixed
 * transaction code, and both sides must read and write the same fields in the same order. A
 * request holds the interface token first and then the arguments. A reply holds an exception
 * header, then the return value, then any out objects.
 */
package pinpad;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.c_2;
import com.brirara.apiservice.aidl.pinpad.d_2;
import com.brirara.apiservice.aidl.pinpad.e_2;
import com.brirara.apiservice.aidl.pinpad.f_2;
import com.brirara.apiservice.aidl.pinpad.g_2;
import com.brirara.apiservice.aidl.pinpad.h_2;
import com.brirara.apiservice.aidl.pinpad.i_2;
import com.brirara.apiservice.aidl.pinpad.j_2;
import com.brirara.apiservice.aidl.pinpad.k_2;
import com.brirara.apiservice.aidl.pinpad.l_2;
import com.brirara.apiservice.aidl.pinpad.n_2;
import com.brirara.apiservice.aidl.pinpad.o_2;
import com.brirara.apiservice.aidl.pinpad.p;
import com.brirara.apiservice.aidl.pinpad.q_2;
import com.brirara.apiservice.aidl.pinpad.r_2;
import com.brirara.apiservice.aidl.pinpad.s_2;

import java.util.List;

/**
 * Each abstract method is reached from one numbered case in Stub.onTransact. Changing a method's
 * arguments or their order here without changing the matching case and any Proxy method breaks
 * callers that still use the old parcel layout.
 */
public interface UPinpad extends IInterface {

	/**
	 * Dispatched from code 17. params arrives as null whenever the sender wrote a zero presence
	 * flag instead of a p object.
	 */
	byte[] A(int algo, p params, byte[] panData, byte[] pinData);

	boolean B(int index, byte[] keyData);

	byte[] B0(int keyId, int offset, byte[] cipher);

	boolean C(int type, int index, int paddingType, byte[] keyData, byte[] mac);

	List<q_2> C1();

	void D(int index, Bundle params, d_2 callback);

	int D0(int type, byte[] panData, byte[] pinBlock, j_2 result);

	List<q_2> E(int type);

	/**
	 * Dispatched from code 64. Stub passes two freshly built b_2 objects as out0 and out1 and
	 * sends both back after the call, so whatever the implementation stores in them reaches the
	 * caller.
	 */
	boolean F(int type, s_2 keyBlock, com.brirara.apiservice.aidl.data.b_2 out0,
			com.brirara.apiservice.aidl.data.b_2 out1);

	byte[] F0(s_2 keyBlock);

	boolean G(int keyId, byte[] keyData, byte[] keyCrc);

	/**
	 * Dispatched from code 21. cardResult is always a new f_2 created by Stub and written into the
	 * reply after the boolean, while cardInfo and extraInfo may each be null.
	 */
	boolean G0(com.brirara.apiservice.aidl.pinpad.b_2 cardInfo, e_2 extraInfo, f_2 cardResult);

	boolean J(int pid);

	boolean K0(int featureId);

	byte[] L(int algo, s_2 keyBlock, byte[] clearData);

	/**
	 * Dispatched from code 43. keyType travels as an int and is narrowed to char, and out is a
	 * fresh b_2 that is returned to the caller after the boolean.
	 */
	boolean M(char keyType, int keyId, int index, r_2 keyParams, byte[] iVector,
			com.brirara.apiservice.aidl.data.b_2 out);

	boolean M0();

	int N(int pid, i_2 result);

	void O0(Bundle params, d_2 callback);

	byte[] P0(s_2 keyBlock, boolean encrypted);

	List<c_2> R(byte keyType);

	boolean S(byte[] buf);

	byte[] S0(s_2 keyBlock, char algo, char mode, byte[] data);

	byte[] Sa(int mode, s_2 keyBlock1, s_2 keyBlock2, r_2 keyParams, byte[] buf);

	boolean T(s_2 keyBlock1, s_2 keyBlock2, int algo, r_2 keyParams, byte[] vi, byte[] data);

	boolean U(int index);

	byte[] V(int mode, int index, byte[] data);

	int V0(int mode, n_2 request, o_2 response);

	boolean W0(int index, String name);

	boolean X();

	byte[] Y(int algo, int index, int position, byte[] data, byte[] iv);

	boolean Z(c_2 record);

	byte[] Z0(int size);

	boolean a0(char keyType, s_2 keyBlock1, s_2 keyBlock2, r_2 params, byte[] vi,
			com.brirara.apiservice.aidl.data.b_2 output);

	byte[] a1(s_2 keyBlock);

	byte[] b0(int index);

	boolean b1(int what, s_2 keyBlock, int algo, r_2 params, byte[] data, byte[] sign);

	byte[] c1(s_2 keyBlock, int index, int algo, byte[] vi, byte[] data);

	byte[] d0(s_2 keyBlock, p params, byte[] vi, byte[] data);

	int e1();

	boolean f1(com.brirara.apiservice.aidl.data.b_2 first, com.brirara.apiservice.aidl.data.b_2 second,
			com.brirara.apiservice.aidl.data.b_2 third);

	boolean g0(int pid);

	int g1(int algo, s_2 keyBlock, byte[] data);

	l_2 g4(int format, byte[] data);

	boolean h();

	boolean h0(s_2 keyBlock);

	void h1(s_2 keyBlock, Bundle params, d_2 callback);

	byte[] i0(int pid, s_2 keyBlock, com.brirara.apiservice.aidl.pinpad.a_2 extra, k_2 params, boolean flag);

	byte[] i1(int index);

	byte[] j0(int index);

	boolean k0(char variant, int value);

	int l0(int algo, int count, byte[] data);

	boolean n0(int pid, s_2 keyBlock1, s_2 keyBlock2, r_2 keyParams, h_2 formatParams);

	byte[] o0(int type, int index);

	boolean o1(byte[] data);

	boolean q0(s_2 keyBlock, byte[] data, boolean flag);

	Bundle r1();

	boolean reset();

	boolean s();

	byte[] s1(int format, s_2 keyBlock, byte[] data);

	boolean t(int index);

	byte[] t0(int index, int algo, int type, Bundle params);

	boolean t1(s_2 keyBlock);

	boolean v(Bundle params);

	boolean v1(int pid);

	void w1(char ch);

	boolean x(g_2 config);

	/**
	 * This is the one method here declared to throw RemoteException. Its Proxy version below lets
	 * that exception escape when the binder transaction fails.
	 */
	boolean x1(int pid, int pinMode, byte[] params) throws RemoteException;

	boolean z(byte[] buf);

	void z0(int timeout);

	boolean z1(int algo, byte[] data, byte[] mac);

	public static abstract class Stub extends Binder implements UPinpad {

		/**
		 * Interface token that every Proxy call writes first and every case in onTransact checks.
		 * It also keys attachInterface and queryLocalInterface, so both processes must use the
		 * identical string.
		 */
		private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.pinpad.UPinpad";

		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface on this same
			// binder returns it. That is what lets asInterface skip the Proxy when caller and
			// service share a process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. For a binder that is a Stub in this process it returns
		 * that object itself, and otherwise it returns a new Proxy that sends each call as a
		 * transaction.
		 */
		public static UPinpad asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// queryLocalInterface is non-null only for a binder living in this process whose
			// attached descriptor matches. For a binder handed over from another process it gives
			// null, and control falls through to the Proxy.
			IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
			if (iInterface != null && iInterface instanceof UPinpad) {
				return (UPinpad) iInterface;
			}
			// Each call with a remote binder builds a separate Proxy over the same binder, and the
			// Proxy holds no state beyond that binder.
			return new Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			// The Stub is itself the Binder, so it hands back this rather than any wrapped object.
			return this;
		}

		/**
		 * For calls from another process this runs on a binder pool thread, so the implementation
		 * methods can be entered concurrently. Each case follows one pattern: enforceInterface
		 * throws SecurityException when the token is not DESCRIPTOR, then arguments are read in
		 * exactly the order the sender wrote them, the implementation is called, writeNoException
		 * marks success, and the results follow.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				// The standard descriptor query is answered with DESCRIPTOR alone and skips
				// enforceInterface, because such a query carries no token to check.
				reply.writeString(DESCRIPTOR);
				return true;
			case 1:
				data.enforceInterface(DESCRIPTOR);
				boolean isOpen = this.h();
				reply.writeNoException();
				// Booleans travel as ints: true is written as 1 and false as 0, and every reader
				// in this class treats any nonzero int as true.
				reply.writeInt((isOpen ? 1 : 0));
				return true;
			case 2:
				data.enforceInterface(DESCRIPTOR);
				boolean isInit = this.X();
				reply.writeNoException();
				reply.writeInt((isInit ? 1 : 0));
				return true;
			case 3:
				data.enforceInterface(DESCRIPTOR);
				int type = data.readInt();
				List<q_2> infos = this.E(type);
				reply.writeNoException();
				// writeTypedList sends a null list as a length of -1, which the receiving side's
				// createTypedArrayList turns back into null. An empty list is sent as length 0, so
				// the two cases stay distinct.
				reply.writeTypedList(infos);
				return true;
			case 4:
				data.enforceInterface(DESCRIPTOR);
				// Z gets an out-only record: nothing is read for it from the request. Stub creates
				// an empty c_2, and after the call writes the boolean, then presence flag 1, then
				// the record. The reply is therefore always int, 1, record fields, in that order.
				c_2 record = new c_2();
				boolean result = this.Z(record);
				reply.writeNoException();
				reply.writeInt((result ? 1 : 0));
				reply.writeInt(1);
				record.writeToParcel(reply, 1);
				return true;
			case 5:
				data.enforceInterface(DESCRIPTOR);
				int index = data.readInt();
				// createByteArray returns null when the sender wrote a length of -1 for a null
				// array, so B can receive a null keyData.
				byte[] keyData = data.createByteArray();
				boolean result0 = this.B(index, keyData);
				reply.writeNoException();
				reply.writeInt((result0 ? 1 : 0));
				return true;
			case 6:
				data.enforceInterface(DESCRIPTOR);
				int index0 = data.readInt();
				boolean isValid = this.U(index0);
				reply.writeNoException();
				reply.writeInt((isValid ? 1 : 0));
				return true;
			case 7:
				data.enforceInterface(DESCRIPTOR);
				int index1 = data.readInt();
				byte[] keyData0 = this.j0(index1);
				reply.writeNoException();
				// writeByteArray sends a null result as a length of -1, so the other side sees
				// null rather than an empty array.
				reply.writeByteArray(keyData0);
				return true;
			case 8:
				data.enforceInterface(DESCRIPTOR);
				// Chars are sent as ints and the cast keeps only the low 16 bits; for example an
				// int 0x10041 arrives as 0x0041.
				char ch = (char) data.readInt();
				this.w1(ch);
				// Void methods still write the exception header so that the caller's readException
				// has something to consume before it returns.
				reply.writeNoException();
				return true;
			case 9:
				data.enforceInterface(DESCRIPTOR);
				int timeout = data.readInt();
				this.z0(timeout);
				reply.writeNoException();
				return true;
			case 10:
				data.enforceInterface(DESCRIPTOR);
				int featureId = data.readInt();
				boolean supported = this.K0(featureId);
				reply.writeNoException();
				reply.writeInt((supported ? 1 : 0));
				return true;
			case 11:
				data.enforceInterface(DESCRIPTOR);
				// Mirrors Proxy.x1: pid, pinMode and params are read in the order the proxy writes
				// them. The boolean goes back as the single int the proxy reads after
				// readException.
				int pid = data.readInt();
				int pinMode = data.readInt();
				byte[] pinModeParams = data.createByteArray();
				boolean mode = this.x1(pid, pinMode, pinModeParams);
				reply.writeNoException();
				reply.writeInt((mode ? 1 : 0));
				return true;
			case 12:
				data.enforceInterface(DESCRIPTOR);
				int type0 = data.readInt();
				int index2 = data.readInt();
				int paddingType = data.readInt();
				// Two arrays follow three ints here, and either array may arrive as null.
				byte[] keyData1 = data.createByteArray();
				byte[] mac = data.createByteArray();
				boolean result1 = this.C(type0, index2, paddingType,
						keyData1, mac);
				reply.writeNoException();
				reply.writeInt((result1 ? 1 : 0));
				return true;
			case 13:
				data.enforceInterface(DESCRIPTOR);
				int pid0 = data.readInt();
				boolean loaded = this.g0(pid0);
				reply.writeNoException();
				reply.writeInt((loaded ? 1 : 0));
				return true;
			case 14:
				data.enforceInterface(DESCRIPTOR);
				int size = data.readInt();
				byte[] random = this.Z0(size);
				reply.writeNoException();
				reply.writeByteArray(random);
				return true;
			case 15:
				data.enforceInterface(DESCRIPTOR);
				int algo = data.readInt();
				int indl = data.readInt();
				int bufpos = data.readInt();
				byte[] data0 = data.createByteArray();
				byte[] iv = data.createByteArray();
				byte[] result2 = this.Y(algo, indl, bufpos, data0, iv);
				reply.writeNoException();
				reply.writeByteArray(result2);
				return true;
			case 16:
				data.enforceInterface(DESCRIPTOR);
				int mode0 = data.readInt();
				int indo = data.readInt();
				byte[] data1 = data.createByteArray();
				byte[] result3 = this.V(mode0, indo, data1);
				reply.writeNoException();
				reply.writeByteArray(result3);
				return true;
			case 17:
				data.enforceInterface(DESCRIPTOR);
				int algo0 = data.readInt();
				p params;
				// An optional parcelable is preceded by a presence int. A value of 0 means null
				// and nothing else follows for that object; any other value means the object's
				// fields follow and p.CREATOR reads them. For example, a sender passing null
				// writes 0 and then goes straight on to panData.
				if (data.readInt() != 0) {
					params = p.CREATOR.createFromParcel(data);
				} else {
					params = null;
				}
				byte[] panData = data.createByteArray();
				byte[] pinData = data.createByteArray();
				byte[] result4 = this.A(algo0, params, panData,
						pinData);
				reply.writeNoException();
				reply.writeByteArray(result4);
				return true;
			case 18:
				data.enforceInterface(DESCRIPTOR);
				int paddingType0 = data.readInt();
				byte[] dat = this.i1(paddingType0);
				reply.writeNoException();
				reply.writeByteArray(dat);
				return true;
			case 19:
				data.enforceInterface(DESCRIPTOR);
				int index3 = data.readInt();
				Bundle params0 = null;
				if (data.readInt() != 0) {
					params0 = Bundle.CREATOR.createFromParcel(data);
				}
				// The callback binder is read after the optional Bundle, so a sender must write
				// the Bundle flag (and the Bundle, if any) first. D receives whatever d_2.a_2.X0
				// builds from that binder. The reply carries only the exception header.
				d_2 callback = d_2.a_2.X0(data.readStrongBinder());
				this.D(index3, params0, callback);
				reply.writeNoException();
				return true;
			case 20:
				data.enforceInterface(DESCRIPTOR);
				Bundle params1 = null;
				if (data.readInt() != 0) {
					params1 = Bundle.CREATOR.createFromParcel(data);
				}
				d_2 callback0 = d_2.a_2.X0(data
						.readStrongBinder());
				this.O0(params1, callback0);
				reply.writeNoException();
				return true;
			case 21:
				data.enforceInterface(DESCRIPTOR);
				com.brirara.apiservice.aidl.pinpad.b_2 cardInfo = null;
				e_2 extraInfo = null;
				// The two optional objects are read in the fixed order cardInfo then extraInfo,
				// each with its own presence flag. A sender omitting only the first still writes 0
				// for it and then the flag and body of the second.
				if (data.readInt() != 0) {
					cardInfo = com.brirara.apiservice.aidl.pinpad.b_2.CREATOR.createFromParcel(data);
				}
				if (data.readInt() != 0) {
					extraInfo = e_2.CREATOR.createFromParcel(data);
				}
				// cardResult is created here for the implementation to fill, and it is sent back
				// even when G0 returns false.
				f_2 cardResult = new f_2();
				boolean result5 = this.G0(cardInfo, extraInfo,
						cardResult);
				reply.writeNoException();
				reply.writeInt((result5 ? 1 : 0));
				reply.writeInt(1);
				cardResult.writeToParcel(reply, 1);
				return true;
			case 22:
				data.enforceInterface(DESCRIPTOR);
				int pid1 = data.readInt();
				boolean ready = this.v1(pid1);
				reply.writeNoException();
				reply.writeInt(ready ? 1 : 0);
				return true;
			case 23:
				data.enforceInterface(DESCRIPTOR);
				boolean isEnabled = this.s();
				reply.writeNoException();
				reply.writeInt((isEnabled ? 1 : 0));
				return true;
			case 24:
				data.enforceInterface(DESCRIPTOR);
				boolean isBusy = this.M0();
				reply.writeNoException();
				reply.writeInt((isBusy ? 1 : 0));
				return true;
			case 25:
				data.enforceInterface(DESCRIPTOR);
				int index4 = data.readInt();
				// readString returns null when the sender wrote a null string, so W0 must tolerate
				// a null name.
				String name = data.readString();
				boolean result6 = this.W0(index4, name);
				reply.writeNoException();
				reply.writeInt((result6 ? 1 : 0));
				return true;
			case 26:
				data.enforceInterface(DESCRIPTOR);
				int index5 = data.readInt();
				boolean isSet = this.t(index5);
				reply.writeNoException();
				reply.writeInt((isSet ? 1 : 0));
				return true;
			case 27:
				data.enforceInterface(DESCRIPTOR);
				byte[] pan = data.createByteArray();
				boolean res = this.o1(pan);
				reply.writeNoException();
				reply.writeInt((res ? 1 : 0));
				return true;
			case 28:
				data.enforceInterface(DESCRIPTOR);
				boolean result7 = this.reset();
				reply.writeNoException();
				reply.writeInt((result7 ? 1 : 0));
				return true;
			case 29:
				data.enforceInterface(DESCRIPTOR);
				int length = this.e1();
				reply.writeNoException();
				// The int from e1 is written as is, with no presence flag, since a primitive
				// cannot be null.
				reply.writeInt(length);
				return true;
			case 30:
				data.enforceInterface(DESCRIPTOR);
				Bundle info = this.r1();
				reply.writeNoException();
				// A null Bundle from r1 is sent as flag 0 with no body. Otherwise the reply
				// carries flag 1 and then the Bundle, the same convention the request side uses
				// for optional inputs.
				if (info != null) {
					reply.writeInt(1);
					info.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			case 31:
				data.enforceInterface(DESCRIPTOR);
				List<q_2> infos0 = this.C1();
				reply.writeNoException();
				reply.writeTypedList(infos0);
				return true;
			case 32:
				data.enforceInterface(DESCRIPTOR);
				// readByte here must pair with writeByte at this position on the sending side. The
				// byte is passed straight to R.
				byte keyType = data.readByte();
				List<c_2> records = this.R(keyType);
				reply.writeNoException();
				reply.writeTypedList(records);
				return true;
			case 33:
				data.enforceInterface(DESCRIPTOR);
				int pid2 = data.readInt();
				i_2 result8 = new i_2();
				// The int from N is written before the out object, so the reply reads as exception
				// header, limits, 1, then result8's fields.
				int limits = this.N(pid2, result8);
				reply.writeNoException();
				reply.writeInt(limits);
				reply.writeInt(1);
				result8.writeToParcel(reply, 1);
				return true;
			case 34:
				data.enforceInterface(DESCRIPTOR);
				int mode1 = data.readInt();
				n_2 request = null;
				if (data.readInt() != 0) {
					request = n_2.CREATOR.createFromParcel(data);
				}
				// request may be null, but response is always a fresh o_2 that V0 fills and that
				// is sent back after the int result.
				o_2 response = new o_2();
				int result9 = this.V0(mode1, request, response);
				reply.writeNoException();
				reply.writeInt(result9);
				reply.writeInt(1);
				response.writeToParcel(reply, 1);
				return true;
			case 35:
				data.enforceInterface(DESCRIPTOR);
				int type1 = data.readInt();
				byte[] panData0 = data.createByteArray();
				byte[] pinBlock = data.createByteArray();
				// panData0 and pinBlock are inputs only. After D0 returns, just the int result and
				// result10 are written back, so any changes D0 makes to the arrays do not reach
				// the caller.
				j_2 result10 = new j_2();
				int result11 = this.D0(type1, panData0, pinBlock,
						result10);
				reply.writeNoException();
				reply.writeInt(result11);
				reply.writeInt(1);
				result10.writeToParcel(reply, 1);
				return true;
			case 36:
				data.enforceInterface(DESCRIPTOR);
				int algo1 = data.readInt();
				int pieces = data.readInt();
				byte[] d = data.createByteArray();
				// pieces is read between algo1 and the array, so the sender's write order must be
				// int, int, array.
				int result12 = this.l0(algo1, pieces, d);
				reply.writeNoException();
				reply.writeInt(result12);
				return true;
			case 37:
				data.enforceInterface(DESCRIPTOR);
				int pinBlockFormat = data.readInt();
				byte[] b = data.createByteArray();
				l_2 result13 = this.g4(pinBlockFormat, b);
				reply.writeNoException();
				// A null l_2 from g4 is signalled by flag 0, exactly like a null Bundle above.
				if (result13 != null) {
					reply.writeInt(1);
					result13.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			case 38:
				data.enforceInterface(DESCRIPTOR);
				int pid3 = data.readInt();
				boolean exist = this.J(pid3);
				reply.writeNoException();
				reply.writeInt((exist ? 1 : 0));
				return true;
			case 39:
				data.enforceInterface(DESCRIPTOR);
				// f1 takes three out-only objects. Each is written back with its own flag 1, in
				// the order k, i, r, which matches f1's argument order.
				com.brirara.apiservice.aidl.data.b_2 k = new com.brirara.apiservice.aidl.data.b_2();
				com.brirara.apiservice.aidl.data.b_2 i = new com.brirara.apiservice.aidl.data.b_2();
				com.brirara.apiservice.aidl.data.b_2 r = new com.brirara.apiservice.aidl.data.b_2();
				boolean result14 = this.f1(k, i, r);
				reply.writeNoException();
				reply.writeInt((result14 ? 1 : 0));
				reply.writeInt(1);
				k.writeToParcel(reply, 1);
				reply.writeInt(1);
				i.writeToParcel(reply, 1);
				reply.writeInt(1);
				r.writeToParcel(reply, 1);
				return true;
			case 40:
				data.enforceInterface(DESCRIPTOR);
				byte[] buf = data.createByteArray();
				boolean result15 = this.z(buf);
				reply.writeNoException();
				reply.writeInt((result15 ? 1 : 0));
				return true;
			case 41:
				data.enforceInterface(DESCRIPTOR);
				byte[] buf0 = data.createByteArray();
				boolean result16 = this.S(buf0);
				reply.writeNoException();
				reply.writeInt((result16 ? 1 : 0));
				return true;
			case 42:
				data.enforceInterface(DESCRIPTOR);
				int algo2 = data.readInt();
				byte[] d1 = data.createByteArray();
				byte[] m = data.createByteArray();
				boolean result17 = this.z1(algo2, d1, m);
				reply.writeNoException();
				reply.writeInt((result17 ? 1 : 0));
				return true;
			case 43:
				data.enforceInterface(DESCRIPTOR);
				char keyType0 = (char) data.readInt();
				int keyId = data.readInt();
				int indexx = data.readInt();
				r_2 keyParams = null;
				if (data.readInt() != 0) {
					keyParams = r_2.CREATOR.createFromParcel(data);
				}
				byte[] iVector = data.createByteArray();
				com.brirara.apiservice.aidl.data.b_2 out = new com.brirara.apiservice.aidl.data.b_2();
				boolean result18 = this.M(keyType0, keyId, indexx,
						keyParams, iVector, out);
				reply.writeNoException();
				reply.writeInt((result18 ? 1 : 0));
				reply.writeInt(1);
				out.writeToParcel(reply, 1);
				return true;
			case 44:
				data.enforceInterface(DESCRIPTOR);
				int keyId0 = data.readInt();
				int offset = data.readInt();
				byte[] cipher = data.createByteArray();
				// offset is read between keyId0 and cipher and passed through unchanged.
				byte[] res0 = this.B0(keyId0, offset, cipher);
				reply.writeNoException();
				reply.writeByteArray(res0);
				return true;
			case 45:
				data.enforceInterface(DESCRIPTOR);
				int mode2 = data.readInt();
				s_2 keyData10 = null;
				// Each presence flag is read just before its own object, so the flags are
				// interleaved with the bodies rather than sent together up front. A sender passing
				// null for keyData10 writes 0 and then the flag for keyData20.
				if (data.readInt() != 0) {
					keyData10 = s_2.CREATOR.createFromParcel(data);
				}
				s_2 keyData20 = null;
				if (data.readInt() != 0) {
					keyData20 = s_2.CREATOR.createFromParcel(data);
				}

				r_2 keyParams0 = null;
				if (data.readInt() != 0) {
					keyParams0 = r_2.CREATOR.createFromParcel(data);
				}
				byte[] buf1 = data.createByteArray();
				byte[] result19 = this.Sa(mode2, keyData10, keyData20,
						keyParams0, buf1);
				reply.writeNoException();
				reply.writeByteArray(result19);
				return true;
			case 46:
				data.enforceInterface(DESCRIPTOR);
				Bundle params2 = null;
				if (data.readInt() != 0) {
					params2 = Bundle.CREATOR.createFromParcel(data);
				}
				// v gets null when the sender's flag is 0. The reply holds only the boolean.
				boolean result20 = this.v(params2);
				reply.writeNoException();
				reply.writeInt((result20 ? 1 : 0));
				return true;
			case 47:
				data.enforceInterface(DESCRIPTOR);
				s_2 keyBlock = null;
				if (data.readInt() != 0) {
					keyBlock = s_2.CREATOR.createFromParcel(data);
				}
				boolean result21 = this.t1(keyBlock);
				reply.writeNoException();
				reply.writeInt((result21 ? 1 : 0));
				return true;
			case 48:
				data.enforceInterface(DESCRIPTOR);
				s_2 kB0;
				if (data.readInt() != 0) {
					kB0 = s_2.CREATOR.createFromParcel(data);
				} else {
					kB0 = null;
				}
				s_2 kB1;
				if (data.readInt() != 0) {
					kB1 = s_2.CREATOR.createFromParcel(data);
				} else {
					kB1 = null;
				}
				int algo3 = data.readInt();
				r_2 keyParams1;
				if (data.readInt() != 0) {
					keyParams1 = r_2.CREATOR.createFromParcel(data);
				} else {
					keyParams1 = null;
				}
				// vi and res1 reach T as inputs only. Only T's boolean result is written back.
				byte[] vi = data.createByteArray();
				byte[] res1 = data.createByteArray();
				boolean result22 = this.T(kB0, kB1, algo3, keyParams1,
						vi, res1);
				reply.writeNoException();
				reply.writeInt((result22 ? 1 : 0));
				return true;
			case 49:
				data.enforceInterface(DESCRIPTOR);
				s_2 keyBlock0 = null;

				if (data.readInt() != 0) {
					keyBlock0 = s_2.CREATOR.createFromParcel(data);
				}
				boolean result23 = this.h0(keyBlock0);
				reply.writeNoException();
				reply.writeInt((result23 ? 1 : 0));
				return true;
			case 50:
				data.enforceInterface(DESCRIPTOR);
				s_2 keyBlock1 = null;

				if (data.readInt() != 0) {
					keyBlock1 = s_2.CREATOR.createFromParcel(data);
				}
				// F0 receives a null block when the flag is 0, and its byte array result may come
				// back as null.
				byte[] result24 = this.F0(keyBlock1);
				reply.writeNoException();
				reply.writeByteArray(result24);
				return true;
			case 51:
				data.enforceInterface(DESCRIPTOR);
				s_2 keyBlock2 = null;
				if (data.readInt() != 0) {
					keyBlock2 = s_2.CREATOR.createFromParcel(data);
				}
				int index8 = data.readInt();
				int algo4 = data.readInt();
				// The two arrays are read after index8 and algo4, so c1's argument order matches
				// the wire order.
				byte[] vi0 = data.createByteArray();
				byte[] encryptedData0 = data.createByteArray();
				byte[] result25 = this.c1(keyBlock2, index8, algo4,
						vi0, encryptedData0);
				reply.writeNoException();
				reply.writeByteArray(result25);
				return true;
			case 52:
				data.enforceInterface(DESCRIPTOR);
				int algo5 = data.readInt();
				s_2 keyBlock3 = null;
				if (data.readInt() != 0) {
					keyBlock3 = s_2.CREATOR.createFromParcel(data);
				}
				byte[] clearData = data.createByteArray();
				byte[] result26 = this.L(algo5, keyBlock3, clearData);
				reply.writeNoException();
				reply.writeByteArray(result26);
				return true;
			case 53:
				data.enforceInterface(DESCRIPTOR);
				s_2 keyBlock4 = null;
				if (data.readInt() != 0) {
					keyBlock4 = s_2.CREATOR.createFromParcel(data);
				}
				p pinParams = null;
				if (data.readInt() != 0) {
					pinParams = p.CREATOR.createFromParcel(data);
				}
				// Two optional objects are read before the two arrays: keyBlock4 first, then
				// pinParams.
				byte[] vi1 = data.createByteArray();
				byte[] encData = data.createByteArray();
				byte[] result27 = this.d0(keyBlock4, pinParams, vi1,
						encData);
				reply.writeNoException();
				reply.writeByteArray(result27);
				return true;
			case 54:
				data.enforceInterface(DESCRIPTOR);
				s_2 keyBlock5 = null;
				if (data.readInt() != 0) {
					keyBlock5 = s_2.CREATOR.createFromParcel(data);
				}
				Bundle params3 = null;
				if (data.readInt() != 0) {
					params3 = Bundle.CREATOR.createFromParcel(data);
				}
				// Same layout as code 19, with an extra optional s_2 before the Bundle: block,
				// Bundle, then callback binder. Only the exception header is returned.
				d_2 callback1 = d_2.a_2.X0(data.readStrongBinder());
				this.h1(keyBlock5, params3, callback1);
				reply.writeNoException();
				return true;
			case 55:
				data.enforceInterface(DESCRIPTOR);
				int algo6 = data.readInt();
				s_2 keyBlock6 = null;
				if (data.readInt() != 0) {
					keyBlock6 = s_2.CREATOR.createFromParcel(data);
				}
				byte[] pan1 = data.createByteArray();
				// g1's int result is written directly, with no out object.
				int result28 = this.g1(algo6, keyBlock6, pan1);
				reply.writeNoException();
				reply.writeInt(result28);
				return true;
			case 56:
				data.enforceInterface(DESCRIPTOR);
				char keyType1 = (char) data.readInt();
				s_2 kb0 = null;
				if (data.readInt() != 0) {
					kb0 = s_2.CREATOR.createFromParcel(data);
				}
				s_2 kb1 = null;
				if (data.readInt() != 0) {
					kb1 = s_2.CREATOR.createFromParcel(data);
				}
				r_2 params4 = null;
				if (data.readInt() != 0) {
					params4 = r_2.CREATOR.createFromParcel(data);
				}
				byte[] vi2 = data.createByteArray();
				// output is created here for a0 to fill, then returned after the boolean with flag
				// 1.
				com.brirara.apiservice.aidl.data.b_2 output = new com.brirara.apiservice.aidl.data.b_2();
				boolean result29 = this.a0(keyType1, kb0, kb1,
						params4, vi2, output);
				reply.writeNoException();
				reply.writeInt((result29 ? 1 : 0));
				reply.writeInt(1);
				output.writeToParcel(reply, 1);
				return true;
			case 57:
				data.enforceInterface(DESCRIPTOR);
				int format = data.readInt();
				s_2 format0Block = null;
				if (data.readInt() != 0) {
					format0Block = s_2.CREATOR.createFromParcel(data);
				}
				byte[] encData1 = data.createByteArray();
				byte[] result30 = this.s1(format, format0Block,
						encData1);
				reply.writeNoException();
				reply.writeByteArray(result30);
				return true;
			case 58:
				data.enforceInterface(DESCRIPTOR);
				g_2 configInfo = null;
				if (data.readInt() != 0) {
					configInfo = g_2.CREATOR.createFromParcel(data);
				}
				boolean result31 = this.x(configInfo);
				reply.writeNoException();
				reply.writeInt((result31 ? 1 : 0));
				return true;
			case 59:
				data.enforceInterface(DESCRIPTOR);
				s_2 kb = null;
				if (data.readInt() != 0) {
					kb = s_2.CREATOR.createFromParcel(data);
				}
				// Both algo7 and mode4 are sent as ints and narrowed to char.
				char algo7 = (char) data.readInt();
				char mode4 = (char) data.readInt();
				byte[] d2 = data.createByteArray();
				byte[] result32 = this.S0(kb, algo7, mode4, d2);
				reply.writeNoException();
				reply.writeByteArray(result32);
				return true;
			case 60:
				data.enforceInterface(DESCRIPTOR);
				char variant = (char) data.readInt();
				// variant is narrowed to char, while data2 stays an int.
				int data2 = data.readInt();
				boolean result33 = this.k0(variant, data2);
				reply.writeNoException();
				reply.writeInt(result33 ? 1 : 0);
				return true;
			case 61:
				data.enforceInterface(DESCRIPTOR);
				s_2 keyBlock7 = null;
				if (data.readInt() != 0) {
					keyBlock7 = s_2.CREATOR.createFromParcel(data);
				}
				byte[] d3 = data.createByteArray();
				// This boolean flag comes after the array, so the sender must write block, array,
				// then the int.
				boolean setAcc = 0 != data.readInt();
				boolean result34 = this.q0(keyBlock7, d3, setAcc);
				reply.writeNoException();
				reply.writeInt((result34 ? 1 : 0));
				return true;
			case 62:
				data.enforceInterface(DESCRIPTOR);
				s_2 kB = null;
				if (0 != data.readInt()) {
					kB = s_2.CREATOR.createFromParcel(data);
				}
				// The encrypted flag is the last field; any nonzero int counts as true.
				boolean encrypted = 0 != data.readInt();
				byte[] result35 = P0(kB, encrypted);
				reply.writeNoException();
				reply.writeByteArray(result35);
				return true;
			case 63:
				data.enforceInterface(DESCRIPTOR);
				s_2 kB2 = null;
				if (0 != data.readInt()) {
					kB2 = s_2.CREATOR.createFromParcel(data);
				}
				byte[] result36 = a1(kB2);
				reply.writeNoException();
				reply.writeByteArray(result36);
				return true;
			case 64:
				data.enforceInterface(DESCRIPTOR);
				int type2 = data.readInt();
				s_2 keyBlock8 = null;
				if (data.readInt() != 0) {
					keyBlock8 = s_2.CREATOR.createFromParcel(data);
				}

				// Both out objects start empty and are always written back, each after its own
				// flag 1, in the order out0 then out1.
				com.brirara.apiservice.aidl.data.b_2 out0 = new com.brirara.apiservice.aidl.data.b_2();
				com.brirara.apiservice.aidl.data.b_2 out1 = new com.brirara.apiservice.aidl.data.b_2();
				boolean result37 = this.F(type2, keyBlock8, out0,
						out1);
				reply.writeNoException();
				reply.writeInt((result37 ? 1 : 0));
				reply.writeInt(1);
				out0.writeToParcel(reply, 1);
				reply.writeInt(1);
				out1.writeToParcel(reply, 1);
				return true;
			case 65:
				data.enforceInterface(DESCRIPTOR);
				int index11 = data.readInt();
				int keyAlgo = data.readInt();
				int work = data.readInt();
				Bundle params5 = null;
				if (data.readInt() != 0) {
					params5 = Bundle.CREATOR.createFromParcel(data);
				}
				// Three plain ints come before the optional Bundle, and params5 is null when the
				// flag is 0.
				byte[] result38 = this.t0(index11, keyAlgo, work, params5);
				reply.writeNoException();
				reply.writeByteArray(result38);
				return true;
			case 66:
				data.enforceInterface(DESCRIPTOR);
				int type3 = data.readInt();
				int index12 = data.readInt();
				// Two ints, no optional values; the result may be a null array.
				byte[] result39 = this.o0(type3, index12);
				reply.writeNoException();
				reply.writeByteArray(result39);
				return true;
			case 67:
				data.enforceInterface(DESCRIPTOR);
				int pid4 = data.readInt();
				s_2 kb2 = null;
				// After pid4 come three optional objects, each with its own flag, and then a final
				// boolean int. A sender must keep this exact sequence, even when every object is
				// null.
				if (0 != data.readInt()) {
					kb2 = s_2.CREATOR.createFromParcel(data);
				}
				
				com.brirara.apiservice.aidl.pinpad.a_2 extra0 = null;
				if (0 != data.readInt()) {
					extra0 = com.brirara.apiservice.aidl.pinpad.a_2.CREATOR.createFromParcel(data);
				}
				
				k_2 param1 = null;
				if (0 != data.readInt()) {
					param1 = k_2.CREATOR.createFromParcel(data);
				}
				
				boolean getPinOK0 = data.readInt() != 0 ? true : false;
				
				byte[] result40 = this.i0(pid4, kb2, extra0, param1, getPinOK0);
				reply.writeNoException();
				reply.writeByteArray(result40);
				return true;
			case 68:
				data.enforceInterface(DESCRIPTOR);
				int pid5 = data.readInt();
				
				// Four optional objects follow pid5, each read only if its own flag is nonzero, in
				// the order block, MAC block, MAC params, format params.
				s_2 format0Block0 = null;
				if (0 != data.readInt()) {
					format0Block0 = s_2.CREATOR.createFromParcel(data);
				}
				
				s_2 macBlock = null;
				if (0 != data.readInt()) {
					macBlock = s_2.CREATOR.createFromParcel(data);
				}
				
				r_2 macParam = null;
				if (0 != data.readInt()) {
					macParam = r_2.CREATOR.createFromParcel(data);
				}
				
				h_2 formatParam = null;
				if (0 != data.readInt()) {
					formatParam = h_2.CREATOR.createFromParcel(data);
				}
				
				boolean result41 = this.n0(pid5, format0Block0, macBlock, macParam, formatParam);
				reply.writeNoException();
				reply.writeInt((result41 ? 1 : 0));
				return true;
			case 69:
				data.enforceInterface(DESCRIPTOR);
				int index13 = data.readInt();
				// b0 takes a single int, and its array result is written with the null-aware
				// writeByteArray.
				byte[] result42 = this.b0(index13);
				reply.writeNoException();
				reply.writeByteArray(result42);
				return true;
			case 70:
				data.enforceInterface(DESCRIPTOR);
				int keyId1 = data.readInt();
				byte[] keyData3 = data.createByteArray();
				byte[] keyCrc = data.createByteArray();
				// Both arrays are read after keyId1 and either may be null.
				boolean result43 = this.G(keyId1, keyData3, keyCrc);
				reply.writeNoException();
				reply.writeInt(result43 ? 1 : 0);
				return true;
			case 71:
				data.enforceInterface(DESCRIPTOR);
				int what = data.readInt();
				// The layout interleaves plain and optional fields: int, optional s_2, int,
				// optional r_2, then two arrays.
				s_2 pk = null;
				if (0 != data.readInt()) {
					pk = s_2.CREATOR.createFromParcel(data);
				}
				int algo8 = data.readInt();
				r_2 params6 = null;
				if (0 != data.readInt()) {
					params6 = r_2.CREATOR.createFromParcel(data);
				}
				byte[] encryptData1 = data.createByteArray();
				byte[] sign = data.createByteArray();
				boolean result44 = this.b1(what, pk, algo8, params6,
						encryptData1, sign);
				reply.writeNoException();
				reply.writeInt(result44 ? 1 : 0);
				return true;
			}
			
			// Unmatched codes, such as 0 or anything above 71, go to Binder's own handler, which
			// deals with the system-defined codes and returns false for the rest.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client-side implementation that holds the remote binder and turns a call into a
		 * transaction using the layout that onTransact expects.
		 */
		private static class Proxy implements UPinpad {

			/**
			 * The binder obtained from the service. The Proxy does not own any other state.
			 */
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				// Returns the wrapped remote binder rather than the proxy, so that the binder
				// itself can be handed to other calls or processes.
				return remote;
			}

			@Override
			public boolean x1(int pid, int pinMode, byte[] params)
					throws RemoteException {
				// Parcel.obtain takes parcels from a shared pool. The finally block returns both
				// to the pool even when transact or readException throws, so neither parcel may be
				// used after this method ends.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result = false;
				try {
					// The token goes first, then the arguments in the order case 11 reads them:
					// pid, pinMode, params.
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(pid);
					data.writeInt(pinMode);
					data.writeByteArray(params);
					// Flag 0 makes a blocking two-way call, so this thread waits until the
					// service's onTransact has finished and filled reply.
					remote.transact(11, data, reply, 0);
					// Consumes the header written by writeNoException, or rethrows an exception
					// the service wrote in its place, before the result int is read.
					reply.readException();
					// For example, a reply int of 1 gives true and 0 gives false, matching the 1
					// or 0 that case 11 writes.
					result = 0 != reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

		}
	}

}
