package useragreement

/**
 * Parsed query reply; absent fields hold false or empty strings.
 */
internal data class UserAgreementData(
    // 是否强制
    val isCompulsory: Boolean,
    // 小游戏appId
    val appId: String,
    // 协议版本
    val version: String,
    // 是否已点击过同意
    val isSigned: Boolean,
    // 弹窗标题
    val title: String,
    // 弹窗内容
    val text: String,
    // 链接信息
    val linkInfos: List<UserAgreementLink>
)
