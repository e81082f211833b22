// Stand-in for the ads SDK's InitializationStatus (an ad service, not rebuilt here): a status with nothing in it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
