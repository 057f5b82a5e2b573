// Stand-in for the Alipay SDK's environment switch (EnvUtils), which is not served here. There is no
// payment service, so there is no environment to switch.
package payenv;

public class EnvUtils {
    public enum EnvEnum {
        SANDBOX
    }

    public static void setEnv(EnvEnum env) {
    }
}
