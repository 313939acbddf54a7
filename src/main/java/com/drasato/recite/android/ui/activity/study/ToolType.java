package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.R;

/**
 * The rows of the tools screen, in the order ToolsActivity.onItemClick reads them: video lectures,
 * listening, the word game, picture stories, study groups. Each has a day and a night icon and name.
 */
enum ToolType {
    VIDEO(R.drawable.icon_tool_video, R.drawable.icon_tool_video_night, R.string.tool_video, R.string.tool_video),
    LISTEN(R.drawable.icon_tool_listening, R.drawable.icon_tool_listening_night, R.string.tool_listen, R.string.tool_listen),
    GAME(R.drawable.icon_tool_game, R.drawable.icon_tool_game_night, R.string.tool_game, R.string.tool_game),
    STORY(R.drawable.icon_tool_picture_story, R.drawable.icon_tool_picture_story_night, R.string.tool_story, R.string.tool_story),
    GROUP(R.drawable.icon_tool_group, R.drawable.icon_tool_group_night, R.string.tool_group, R.string.tool_group);

    final int dayIcon;
    final int nightIcon;
    final int dayText;
    final int nightText;

    ToolType(int dayIcon, int nightIcon, int dayText, int nightText) {
        this.dayIcon = dayIcon;
        this.nightIcon = nightIcon;
        this.dayText = dayText;
        this.nightText = nightText;
    }
}
