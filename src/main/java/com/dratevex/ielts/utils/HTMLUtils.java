/*
 * Turns HTML into plain text, resizes images and tables in an HTML fragment, and reads GET
 * parameters from a URL string. delHTMLTag and deleteHtml use only regular expressions,
 * getNewContent parses with Jsoup, and getParamValueFromUrl is a lookup on top of
 * getParamsFromUrl. All members are static and keep no state.
 */
package com.dratevex.ielts.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.dratevex.apebase.util.Utils;

import org.jsoup.Jsoup;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Element;

public class HTMLUtils {

    /**
     * @param id 资源的id
     * @return Html.fromHtml解析后的Spanned
     */
    public static Spanned HtmlToSp(int id) {
        // Reads the string through the context held in Utils, so that context must be set before
        // this call.
        return Html.fromHtml(Utils.context.getString(id));
    }

    private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    private static final String REGEX_HTML = "<[^>]+>";
    /**
     * Every alternative matches whitespace, so this pass strips all spaces, tabs and line breaks
     * and joins words: "a b\nc" becomes "abc".
     */
    private static final String REGEX_SPACE = "\\s*|\\t|\\r|\\n";

    /**
     * Script and style blocks go first so their contents are not left behind as text once the
     * generic tag pass removes only the tags. A null input throws NullPointerException.
     */
    public static String delHTMLTag(String htmlStr) {
        Pattern p_script = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");

        // 定义style的正则表达式
        Pattern p_style = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll("");

        // 定义HTML标签的正则表达式
        Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll("");

        // 定义空格回车换行符
        Pattern p_space = Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll("");

        // Runs after the tag pass, so "&nbsp;" entities in the text are dropped rather than turned
        // into spaces.
        Pattern p_space2 = Pattern.compile("&nbsp;", Pattern.CASE_INSENSITIVE);
        Matcher m_space2 = p_space2.matcher(htmlStr);
        htmlStr = m_space2.replaceAll("");

        return htmlStr.trim(); // 返回文本字符串
    }

    /**
     * 截取图文混编
     */
    public static String deleteHtml(String str) {
        // Any exception, such as the NullPointerException from a null input, is swallowed and an
        // empty string is returned.
        try {
            Pattern p = Pattern.compile("<[^>]*>", Pattern.CASE_INSENSITIVE);
            return p.matcher(str).replaceAll("");
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 图片与表格宽度铺满，高度自适应
     */
    public static String getNewContent(String htmltext) {
        // Jsoup wraps a fragment in html, head and body elements, so the result is a whole
        // document. Inline style is removed first so a style size can't override the new width and
        // height attributes.
        Element doc = Jsoup.parse(htmltext);
        for (Element element : doc.getElementsByTag("img")) {
            element.removeAttr("style");
            element.attr("width", "100%").attr("height", "auto");
        }
        for (Element element1 : doc.getElementsByTag("table")) {
            element1.removeAttr("style");
            element1.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * 获取url中指定key的value值
     *
     * @param url
     * @param key
     */
    public static String getParamValueFromUrl(String url, String key) {
        Map<String, String> params = getParamsFromUrl(url);
        return params == null ? null : params.get(key);
    }

    /**
     * 解析url中的get参数
     */
    public static Map<String, String> getParamsFromUrl(String url) {
        // Returns null, not an empty map, when the URL is empty or has no "?". A pair with no
        // value is skipped, only text before a second "=" is kept, and a repeated key keeps its
        // last value: "x?a=1&b=&c=2=3&a=4" gives {a=4, c=2}.
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            String paramStr = url.substring(url.indexOf("?") + 1);
            String[] paramStrList = paramStr.split("&");
            if (paramStrList != null && paramStrList.length >= 1) {
                params = new HashMap<String, String>();
                for (String str : paramStrList) {
                    if (!TextUtils.isEmpty(str)) {
                        String[] param = str.split("=");
                        if (param != null && param.length > 1) {
                            params.put(param[0], param[1]);
                        }
                    }
                }
            }
        }
        return params;
    }

}
