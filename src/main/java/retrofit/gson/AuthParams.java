package retrofit.gson;

/**
 * 请求鉴权参数，当前调用方均传 null
 */
public class AuthParams {
}
