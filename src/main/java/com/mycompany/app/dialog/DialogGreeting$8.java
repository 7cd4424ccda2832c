package com.mycompany.app.dialog;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

class DialogGreeting$8 extends Thread {
   public final DialogGreeting greeting;

   public DialogGreeting$8(DialogGreeting greeting) {
      this.greeting = greeting;
   }

   @Override
   public void run() {
      // Build the greeting page in the background, then load it on the view thread
      String textColor = "white;'>";
      String cardColor = "black;'>";
      String backColor;
      // Dark mode only changes the panel colour. Light mode uses a light grey panel, white cards
      // and black text.
      if(MainApp.isDark) {
         backColor = "#212121;'>";
      } else {
         backColor = "#f8f8f8;'>";
         cardColor = "white;'>";
         textColor = "black;'>";
      }

      // The head allows zooming between 1x and 5x and sets the base link style. The a rule is left
      // open so the dark-mode colour can be added before it closes.
      StringBuilder builder = new StringBuilder("<!DOCTYPE html><html dir='auto' lang='ko'><head><meta charset=\"utf-8\"/><meta name='viewport' content='width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=5.0,user-scalable=yes'/><style>body{margin:0;padding:16px 0 0 0;}a{margin:0 auto 0 auto;line-height:1.0;word-wrap:break-word;font-size:15px;user-select:none;");
      // In dark mode, links get a light blue that stays readable on the dark panel.
      if(MainApp.isDark) {
         builder.append("color:#7f91f5;");
      }

      builder.append("}");
      builder.append("</style></head><body>");
      // Each paragraph style ends in color:, so the textColor append that follows completes the
      // opening tag.
      builder.append("<p style='margin:0 auto 35px auto;padding:0 16px 0 16px;line-height:1.5;word-wrap:break-word;font-size:15px;user-select:none;color:");
      builder.append(textColor);
      builder.append("저는 한국 개발자입니다.");
      // The line breaks sit in notranslate spans so that translating the page leaves them in
      // place.
      builder.append("<span class='notranslate'>");
      builder.append("<br>");
      builder.append("</span>");
      builder.append("다른 나라의 시각에서 본 한국 개발자의 이미지는 어떤지 궁금합니다. \ud83d\ude0a");
      builder.append("<span class='notranslate'>");
      builder.append("<br>");
      builder.append("</span>");
      builder.append("(개발능력, 신뢰성 등)");
      builder.append("</p>");
      builder.append("<p style='margin:0 auto 35px auto;padding:0 16px 0 16px;line-height:1.5;word-wrap:break-word;font-size:15px;user-select:none;color:");
      builder.append(textColor);
      builder.append("세계에서 가장 큰 공룡들이 브라우저 시장에서 경쟁하고 있습니다. \ud83e\udd96\ud83e\udd95");
      builder.append("<span class='notranslate'>");
      builder.append("<br>");
      builder.append("</span>");
      builder.append("그들보다 더 나은 기능과 성능을 제공하는 것은 저에게 매우 큰 도전입니다. \ud83d\udc30");
      builder.append("</p>");
      builder.append("<p style='margin:0 auto 35px auto;padding:0 16px 0 16px;line-height:1.5;word-wrap:break-word;font-size:15px;user-select:none;color:");
      builder.append(textColor);
      builder.append("모든 것을 갖춘 빠르고 깨끗한 앱을 만드는 것이 제 꿈입니다.");
      builder.append("<span class='notranslate'>");
      builder.append("<br>");
      builder.append("</span>");
      builder.append("저는 매일 저의 능력 부족을 느낍니다. \ud83d\ude2d\ud83d\ude2d\ud83d\ude2d\ud83e\udd23");
      builder.append("</p>");
      // The larger 80px bottom margin sets the thanks line apart from the song section below it.
      builder.append("<p style='margin:0 auto 80px auto;padding:0 16px 0 16px;line-height:1.5;word-wrap:break-word;font-size:15px;user-select:none;color:");
      builder.append(textColor);
      builder.append("Soul Browser를 이용해 주셔서 감사합니다. \u2764\ufe0f</p>");
      builder.append("<p style='margin:0 auto 10px auto;padding:0 16px 0 16px;line-height:1.5;word-wrap:break-word;font-size:15px;user-select:none;color:");
      builder.append(textColor);
      builder.append("<개발자가 좋아하는 노래>");
      builder.append("</p>");
      builder.append("<p style='margin:0 auto 0 auto;padding:0 16px 0 16px;line-height:1.5;word-wrap:break-word;font-size:14px;user-select:none;color:");
      builder.append(textColor);
      builder.append("모든 영상의 저작권은 영상 제작자 또는 영상 제공자에게 있습니다.");
      builder.append("</p>");
      // The outer panel takes backColor, and each inner card takes cardColor. Both use 24px
      // rounded corners.
      builder.append("<div style='margin:0;padding:20px 0 80px 0;max-width:100%;border-radius:24px;user-select:none;background:");
      builder.append(backColor);
      builder.append("<div style='margin:0 0 20px 0;padding:20px;max-width:100%;border-radius:24px;user-select:none;background:");
      builder.append(cardColor);
      builder.append("<p style='margin:0 auto 4px auto;line-height:1.0;word-wrap:break-word;font-size:16px;user-select:none;font-weight:bold;color:");
      builder.append(textColor);
      // The song title is marked notranslate so translation keeps it as written. The link text
      // repeats its URL.
      builder.append("<span class='notranslate'>Dreamers | FIFA World Cup 2022 Soundtrack</span></p><a href='https://m.youtube.com/watch?v=IwzkfMmNMpM'>https://m.youtube.com/watch?v=IwzkfMmNMpM</a><p style='margin:20px auto 0 auto;line-height:1.0;word-wrap:break-word;font-size:15px;user-select:none;color:");
      builder.append(textColor);
      builder.append("<span style='text-transform:capitalize;'>영상출처 : FIFA 공식 YouTube 채널</span>");
      builder.append("</p>");
      builder.append("<a href='https://m.youtube.com/@fifa'>https://m.youtube.com/@fifa</a>");
      builder.append("</div>");
      builder.append("<div style='margin:0 0 20px 0;padding:20px;max-width:100%;border-radius:24px;user-select:none;background:");
      builder.append(cardColor);
      builder.append("<p style='margin:0 auto 4px auto;line-height:1.0;word-wrap:break-word;font-size:16px;user-select:none;font-weight:bold;color:");
      builder.append(textColor);
      // The second card follows the same layout as the first, with an extra description line in
      // 14px text.
      builder.append("<span class='notranslate'>Shakira - Try Everything (Official Video)</span></p><p style='margin:0 auto 0 auto;line-height:1.5;word-wrap:break-word;font-size:14px;user-select:none;color:");
      builder.append(textColor);
      builder.append("<span class='notranslate'>\"Try Everything\" from Disney's Zootopia Performed by: Shakira</span></p><a href='https://m.youtube.com/watch?v=c6rP-YP4c5I'>https://m.youtube.com/watch?v=c6rP-YP4c5I</a><p style='margin:20px auto 0 auto;line-height:1.0;word-wrap:break-word;font-size:15px;user-select:none;color:");
      builder.append(textColor);
      builder.append("<span style='text-transform:capitalize;'>영상출처 : Shakira 공식 YouTube 채널</span>");
      builder.append("</p>");
      builder.append("<a href='https://m.youtube.com/channel/UCYLNGLIzMhRTi6ZOLjAPSmw'>https://m.youtube.com/channel/UCYLNGLIzMhRTi6ZOLjAPSmw</a>");
      builder.append("</div>");
      // This closes the outer panel div opened with backColor.
      builder.append("</div>");
      // Both fields are set before the post so the posted task can read them. That task clears
      // greetHtml after it is taken.
      this.greeting.greetHtml = builder.toString();
      this.greeting.greetFileName = MainUtil.makeFileName("soul_greet_", (String)null);
      // If the web view is already null, the page stays in greetHtml and is never loaded.
      if(this.greeting.webView != null) {
         this.greeting.webView.post(new DialogGreeting$8$1(this));
      }
   }
}
