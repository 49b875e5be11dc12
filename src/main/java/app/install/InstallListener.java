package app.install;

/**
 * ApkInstaller.onPackageInstalled calls this on its own thread, only for packages it tracked as
 * pending.
 */
public interface InstallListener {

    /**
     * 安装完成函数
     *
     * @param packageName 安装包名
     */
    void onInstalled(String packageName);
}
