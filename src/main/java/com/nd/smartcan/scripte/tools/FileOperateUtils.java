package com.nd.smartcan.scripte.tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件操作: 修改两个标记之间的内容, 标记本身和标记之外的内容保持不变
 */
public final class FileOperateUtils {

    /**
     * @param file        要修改的文件 (UTF-8)
     * @param type        "remove" 删除标记之间的内容, "add" 在标记之间追加 content, "modify" 用 content 替换标记之间的内容
     * @param beginMarker 开始标记
     * @param endMarker   结束标记, 在开始标记之后查找
     * @param content     新内容, 独占若干行; remove 时不使用
     * @return 修改是否已写入; 文件不可读, 标记未找到或类型未知时返回 false, 文件不变
     */
    public static boolean operate(File file, String type, String beginMarker, String endMarker, String content) {
        if (!"remove".equals(type) && !"add".equals(type) && !"modify".equals(type)) {
            return false;
        }
        try {
            String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
            int begin = text.indexOf(beginMarker);
            int from = begin + beginMarker.length();
            int end = begin < 0 ? -1 : text.indexOf(endMarker, from);
            if (end < 0) {
                return false;
            }
            String between = text.substring(from, end);
            String eol = text.contains("\r\n") ? "\r\n" : "\n";
            // the blanks before the end marker on its line stay, so the end marker keeps its indentation
            String indent = between.substring(between.lastIndexOf('\n') + 1);
            if (!indent.isBlank()) {
                indent = "";
            }
            // "add" keeps the block's lines; the new lines and the end marker start lines of their own
            String kept = "add".equals(type) ? between.substring(0, between.length() - indent.length()) : "";
            if (!kept.endsWith("\n")) {
                kept += eol;
            }
            String added = "remove".equals(type) ? "" : content.replace("\n", eol) + eol;
            Files.writeString(file.toPath(), text.substring(0, from) + kept + added + indent + text.substring(end), StandardCharsets.UTF_8);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
