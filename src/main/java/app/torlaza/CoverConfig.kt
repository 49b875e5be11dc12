package app.torlaza

/**
 * 占位界面配置
 */
data class CoverConfig(
    /**
     * 封面地址
     */
    val coverUrl: String?,
    /**
     * 官方频道跳转地址
     */
    val jumpGuildUrl: String?
)
