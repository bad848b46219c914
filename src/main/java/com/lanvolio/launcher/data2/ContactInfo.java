/*
 * Contact holder with a photo Uri and three string fields, all null until set.
 */
package com.lanvolio.launcher.data2;

import android.net.Uri;

public class ContactInfo {

    public Uri photoURI;
    public String name, mobile_number, id;
}
