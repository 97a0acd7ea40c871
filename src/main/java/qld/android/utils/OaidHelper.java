/*
 * Supplies the device OAID to DeviceUtils2. A non-empty value saved in shared preferences is used
 * at once. Otherwise MdidSdkHelper is asked, and the callback caches its answer for later calls.
 */
package qld.android.utils;

import android.app.Activity;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

public class OaidHelper {

    public static void obtainOaId(Activity activity) {
        try {
            String oaidStr = GalvaFenSharedPUtils.getString(activity, "toutiao:id:oaid", "");
            if (!StringUtils.isEmpty(oaidStr)) {
                DeviceUtils2.setOaid(oaidStr);
            } else {

                // The result arrives in OnSupport. When the SDK answers later, DeviceUtils2 has no
                // OAID from this call until then.
                MdidSdkHelper.InitSdk(activity, true, new IIdentifierListener() {

                    /**
                     * oaid获取结果回调
                     */
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {

                        if (idSupplier == null || !isSupport) {
                            LogUtils.i("不支持获取oaid");
                            // An empty string is saved when the OAID is unsupported, and an empty
                            // saved value is treated as missing, so each later call asks the SDK
                            // again.
                            GalvaFenSharedPUtils.putString(activity, "toutiao:id:oaid", "");
                            return;
                        }

                        LogUtils.d("获取到oaid：" + idSupplier.getOAID());
                        DeviceUtils2.setOaid(idSupplier.getOAID());
                        GalvaFenSharedPUtils.putString(activity, "toutiao:id:oaid", idSupplier.getOAID());
                    }
                });

            }
        } catch (Exception e) {
            // An exception from the preference read or from starting the SDK is only logged, and
            // the OAID stays unset.
            LogUtils.e("获取oaid失败");
            LogUtils.e(e);
        }
    }

}
