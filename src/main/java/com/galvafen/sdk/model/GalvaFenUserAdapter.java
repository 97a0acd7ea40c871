/*
 * Base class for deprecated user-module implementations. Every IUser operation is an empty no-op,
 * and showAccountCenter returns false, so a subclass overrides only what its channel offers.
 * isSupportMethod uses reflection on the runtime subclass to report which of these operations it
 * overrides, so callers can check support before calling.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.bean.UserExtraData;

import java.lang.reflect.Method;
import java.util.ArrayList;

@Deprecated
public abstract class GalvaFenUserAdapter implements IUser {
    /**
     * Names of overridden methods, filled on the first isSupportMethod call. If the subclass
     * overrides nothing, the list stays empty, so the reflective scan runs again on every call.
     */
    ArrayList<String> supportMethodList = new ArrayList<>();

    @Override
    public void authentication() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void hideFloatMenu() {

    }

    @Override
    public boolean isSupportMethod(String methodName) {

        // 子类中覆盖了父类的方法即视为支持，结果缓存在列表中
        if (supportMethodList.size() == 0) {
            Class child = getClass();
            // Compared with this adapter, however many classes lie between. getMethods gives the
            // public methods with each one's lowest override.
            Class parent = GalvaFenUserAdapter.class;

            Method[] childMethods = child.getMethods();
            Method[] parentMethods = parent.getDeclaredMethods();

            if (childMethods != null &&
                    childMethods.length != 0 &&
                    parentMethods != null &&
                    parentMethods.length != 0) {
                for (Method parentMethod : parentMethods) {
                    for (Method childMethod : childMethods) {
                        // Methods match by name and return type only, not by parameters, so a
                        // subclass overload such as login(String) also marks login as supported.
                        // The declaring-class check drops methods inherited unchanged from this
                        // adapter.
                        if (childMethod.getName().equals(parentMethod.getName()) &&
                                childMethod.getReturnType().equals(parentMethod.getReturnType()) &&
                                childMethod.getDeclaringClass() != parent) {
                            supportMethodList.add(childMethod.getName());
                        }
                    }
                }
            } else {
                return false;
            }
        }

        // Example: a subclass that overrides only login and logout leaves the list holding login
        // and logout, so a query for "exit" returns false.
        return supportMethodList.contains(methodName);
    }

    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String customInfo) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void queryAuthentication() {

    }

    @Override
    public void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener listener) {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void showFloatMenu() {

    }

    @Override
    public void silenceLogin() {

    }

    @Override
    public void submitExtraData(UserExtraData data) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void userAuth(int authType, AuthUser.IAuthBindListener listener) {

    }
}
