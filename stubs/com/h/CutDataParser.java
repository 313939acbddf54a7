// Stand-in for the Koo live-classroom SDK's CutDataParser: the replay's cut spans from the server's
// text, "start-end" pairs separated by commas (ms); not served.
package com.h;

import com.d.a.MediaCut;

import java.util.ArrayList;
import java.util.List;

public class CutDataParser {
    public static List<MediaCut> parse(String text) {
        List<MediaCut> list = new ArrayList<MediaCut>();
        if (text == null) {
            return list;
        }
        for (String span : text.split(",")) {
            String[] se = span.trim().split("-");
            if (se.length == 2) {
                try {
                    list.add(new MediaCut(Long.parseLong(se[0].trim()), Long.parseLong(se[1].trim())));
                } catch (NumberFormatException e) {
                    // not a span
                }
            }
        }
        return list;
    }
}
