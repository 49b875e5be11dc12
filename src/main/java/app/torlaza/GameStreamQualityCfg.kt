package app.torlaza

/**
 * 游戏串流画质配置
 */
data class GameStreamQualityCfg(
    val pId: Int = 0,
    val pBandwidthMax: Int = 0,
    val pBandwidthMin: Int = 0,
    val pIsDefault: Boolean = false,
    val pName: String? = null,
    val pFps: Int = 0,
    val pResWidth: Int = 0,
    val pResHeight: Int = 0,
    val pForVip: Boolean = false,
    val pVideoCodec: String? = null,
    val superResolutionType: Int = 0
)
