package com.yndu.net;

import com.velmevio.aw3dsjhddt.base.MyApplication;

/**
 * What every request body carries: the application (package) name and the platform.
 */
public class BaseDto {

    public String application = MyApplication.getInstance() != null
            ? MyApplication.getInstance().getPackageName() : "com.velmevio.aw3dsjhddt";
    public String platform = "android";
}
