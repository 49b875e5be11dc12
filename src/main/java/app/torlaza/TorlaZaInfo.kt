package app.torlaza

/**
 * [torlaZa] 相小程序输入的信息
 */
data class TorlaZaInfo(
    /**
     * 游戏的id
     */
    val gameId: String? = null,
    /**
     * 游戏的名字
     */
    val gameName: String? = null,
    /**
     * 游戏拉起的启动参数
     */
    val gameData: String? = null
) {

    /**
     * 外部通过callback等待启动回调的id
     */
    var callbackId: Int = -1

}
