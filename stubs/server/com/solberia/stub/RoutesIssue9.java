/*
 * Web-service stand-in, issue 9 (store sign-up screens): the camera installation guide page under the
 * store address. The applications list is served by RoutesIssue5.
 */
package com.solberia.stub;

public class RoutesIssue9 implements WebStub.Routes {
    @Override
    public void register(WebStub s) {
        s.on("/IuStore/Businessenterhtml/DevicesGuide.html", r -> WebStub.html("安装指导",
                "<ol><li>将摄像机固定在门店后厨的墙面或顶棚。</li><li>接通电源与网线，或在“配置”中连接Wi-Fi。</li>"
                        + "<li>在“我的摄像机”中确认摄像机在线。</li></ol>"));
    }
}
