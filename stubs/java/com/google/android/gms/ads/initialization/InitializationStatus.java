// Stand-in for the mobile ads SDK: initialization status, carries nothing here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
