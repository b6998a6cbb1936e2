// Stand-in for Umeng Push's com.umeng.message.IUmengCallback: result of PushAgent.enable()/disable().
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String s, String s1);
}
