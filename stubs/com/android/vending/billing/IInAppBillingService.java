// Stand-in for Google Play's billing service interface (not rebuilt here): only the binder look-up.
package com.android.vending.billing;

import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService {
	class Stub {
		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null)
				return null;
			IInterface local = obj.queryLocalInterface(IInAppBillingService.class.getName());
			// A remote binder gives null here, not a proxy.
			return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
		}
	}
}
