/*
 * Builds a random name from one character picked uniformly from SURNAMES, followed by one or two
 * characters each picked uniformly from GIVEN.
 */
package app.map.util;

import java.util.Random;

/**
 * 随机中文姓名生成器：一个常见姓氏加一到两个名字用字。
 */
public class ChineseNameGenerator {

    private static final String SURNAMES = "王李张刘陈杨黄赵吴周徐孙马朱胡郭何高林罗郑梁谢宋唐许韩冯邓曹彭曾萧田董潘袁蔡蒋余于杜叶程苏魏吕丁任沈姚卢姜崔钟谭陆汪范金石廖贾夏韦方白邹孟熊秦邱江尹薛阎段雷侯龙史陶黎贺顾毛郝龚邵万钱严覃武戴莫孔向汤";
    private static final String GIVEN = "伟芳娜秀英敏静丽强磊军洋勇艳杰娟涛明超兰霞平刚桂华建文辉玲峰鑫波宁雪琳晨欣宇浩然子轩梓涵一诺思雨佳怡嘉俊博文晓东海燕春秋云山";

    /**
     * Each generator owns its own unseeded Random, so separate instances give unrelated sequences.
     */
    private final Random random = new Random();

    public String randomFullName() {
        StringBuilder name = new StringBuilder();
        name.append(SURNAMES.charAt(random.nextInt(SURNAMES.length())));
        // nextInt(2) returns 0 or 1, so length is 1 or 2 and the full name is two or three
        // characters long.
        int length = 1 + random.nextInt(2);
        for (int i = 0; i < length; i++) {
            name.append(GIVEN.charAt(random.nextInt(GIVEN.length())));
        }
        return name.toString();
    }
}
