/*
 * Holds four parallel arrays describing promoted games: icon drawable, display name, short
 * description and store package name. Entry i of every array belongs to the same game. That lets
 * ExitView pick one random index and read matching values. Adding, removing or reordering a game
 * means editing all four arrays at the same position. Each array currently holds 14 entries.
 */
package com.miretec.admanager.moregames;

import com.miretec.admanager.R;

public class MoreGameConstant {
    /**
     * ExitView draws its random index from this array's length, so this array bounds every lookup.
     */
    public static final int[] game_icon = { R.drawable.herostd_icon, R.drawable.newgoldminer_icon,
            R.drawable.supermario_icon, R.drawable.doudizhu_icon, R.drawable.goldminers_icon,
            R.drawable.huntbird_icon, R.drawable.huntfish_icon,
            R.drawable.zjhmuti_icon, R.drawable.rm_icon,
            R.drawable.glcubewallpaper_icon, R.drawable.textpoker_icon,
            R.drawable.runningpanda_icon, R.drawable.drops_icon,
            R.drawable.millionaire_icon };

    public static final String[] game_name = { "三国武将塔防", "新黄金矿工", "超级玛丽", "单机斗地主",
            "黄金矿工II", "捕鸟达人", "捕鱼人生", "多人诈金花", "浪漫之约动态壁纸", "3D图立方动态壁纸", "多人德州扑克",
            "跑酷功夫熊猫", "水滴解谜", "百万富翁" };

    public static final String[] game_info = { "三国题材塔防游戏，画面精美，玩法新颖",
            "全新场景，超多道具，最好玩的黄金矿工",
            "80,90后最好游戏，经典超级玛丽", "史上最强AI的单机斗地主", "新版黄金矿工，不一样的体验",
            "玩腻了捕鱼就来捕鸟吧！", "武器最多、效果最炫的捕鱼游戏！",
            "单机版多人版诈金花，体验挥金如土的快感", "漂亮、浪漫、DIY动态壁纸", "可自定义个性3D动态壁纸",
            "单机版多人德州扑克", "一款可爱的熊猫跑酷类动作游戏", "可爱的小水滴游戏",
            "非常容易让人上瘾的益智游戏" };

    public static final String[] game_package = { "com.miretec.herostd",
            "com.miretec.newgoldminer", "com.miretec.supermario",
            "com.philzhu.www.ddz", "com.rao.miretec.goldminers",
            "com.miretec.huntbird", "com.rao.miretec.huntfish",
            "com.rao.love.yy.zjhmuti", "com.miretec.romanticwallpaper",
            "com.hit.miretec.cubewallpaper", "com.rao.love.yy.texaspoker",
            "www.philzhu.www.parkour", "com.rao.love.yy.drops",
            "com.rao.loveyy.millionaire" };

}
