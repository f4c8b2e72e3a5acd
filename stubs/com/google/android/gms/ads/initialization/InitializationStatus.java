// Stand-in for Google Mobile Ads, which no registry here serves: the status that initialisation reports.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
