package tech.galrera.yikao.my.model;

/**
 * 会员等级：试卷、章节的 viplevel 与用户的 viplevel 比较。
 */
public enum VipEnum {
    //认证会员
    VERIFIED_MEMBER(1);

    private final int vip;

    VipEnum(int vip) {
        this.vip = vip;
    }

    public int getVip() {
        return vip;
    }
}
