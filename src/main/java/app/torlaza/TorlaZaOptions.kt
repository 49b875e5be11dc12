package app.torlaza

/**
 * [torlaZa] 相小程序输入的信息
 */
data class TorlaZaOptions(
    /**
     * 调起游戏实体类
     */
    val gameInfo: TorlaZaInfo?,
    /**
     * 封面页配置
     */
    val coverConfig: CoverConfig?
)
