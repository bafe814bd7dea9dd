/*
 * Rewrites marker-delimited regions of three files in an Android workspace so it can run locally:
 * the app module's build.gradle, and ContainerApplication.java and AppFactoryCertificate.java
 * under the app's demo package. Each file path is built by appending a fixed layout under "app" to
 * the given workspace root, with no existence check here. Every edit goes through
 * FileOperateUtils.operate with a mode ("remove", "add" or "modify"), a begin marker, an end
 * marker and a text, and returns a boolean. All five calls run in order whatever the earlier
 * results, and their outcomes are combined and printed at the end.
 */
package com.nd.smartcan.scripte.tools.business;

import com.nd.smartcan.scripte.tools.FileOperateUtils;

import java.io.File;

/**
 * 工作空间
 * 需求工作空间本地可运行
 * 以 app 为组件名称 存在的
 */
public final class ModifyWorkSpaceAdapter {


    /**
     * 开始修改
     *
     * @param path 工作空间地址
     * @return 全部修改是否成功
     */
    public static  boolean modifyWorkSpace(String path) {
        //应用 工程
        String buildPath = path + File.separator + "app" + File.separator + "build.gradle";
        //应用 中java 文件地址
        String ContainerApplicationPath = path + File.separator + "app" + File.separator + "src" + File.separator + "main" + File.separator + "java" + File.separator + "com" + File.separator + "nd" + File.separator + "smartcan" + File.separator + "appfactory" + File.separator + "demo" + File.separator + "ContainerApplication.java";
        //签名类
        String AppFactoryCertificatePath = path + File.separator + "app" + File.separator + "src" + File.separator + "main" + File.separator + "java" + File.separator + "com" + File.separator + "nd" + File.separator + "smartcan" + File.separator + "appfactory" + File.separator + "demo" + File.separator + "AppFactoryCertificate.java";

        //1.修改 build.gradle 文件
        File fileBuild = new File(buildPath);
        //删除标记之间的内容
        boolean resultBuildRemove = FileOperateUtils.operate(fileBuild, "remove", "/**scj-native-remove-begin**/", "/**scj-native-remove-end**/", "not message");
        //新增库依赖
        boolean resultBuildAdd = FileOperateUtils.operate(fileBuild, "add", "/**scj-native-add-dependencies-begin**/", "/**scj-native-add-dependencies-end**/", "    compile('com.nd.sdp.apf:utils-new:1.1.0-newmock@aar') {\n" +
                "        transitive = true\n" +
                "        changing = true        \n" +
                "    }");
        //2.修改应用容器 ContainerApplication 中 AppFactoryCertificate 相关代码
        File fileCert = new File(ContainerApplicationPath);
        // Two edits target ContainerApplication.java, each with its own marker pair. This
        // replacement declares the final AppFactoryCertificate m and the iCertificate that the
        // next edit's inserted code uses.
        boolean resultAppM1 = FileOperateUtils.operate(fileCert, "modify", "/**scj-native-modify-AppFactoryCertificate-begin**/", "/**scj-native-modify-AppFactoryCertificate-end**/", "        final AppFactoryCertificate m = new AppFactoryCertificate(ContainerApplication.this);\n" +
                "        IAppCertificate iCertificate = new IAppCertificate() {\n" +
                "            private AppFactoryCertificate m = new AppFactoryCertificate(ContainerApplication.this);");
        // The inserted lines compute an MD5 from the package name and iCertificate's public key
        // and serial number, then store it with m.setMd5. They rely on the m and iCertificate
        // declared by the previous edit's text.
        boolean resultAppM2 = FileOperateUtils.operate(fileCert, "modify", "/**scj-native-add-AppFactoryCertificate-begin**/", "/**scj-native-add-AppFactoryCertificate-end**/", "        String md5=com.nd.smartcan.commonUtils.user.CommonUtils.getMd5(getPackageName(),iCertificate.getPublicKey(),iCertificate.getSerialNumber());\n" +
                "        m.setMd5(md5);");

        //3.签名类
        File fileCertificate = new File(AppFactoryCertificatePath);
        // The replacement text is the head of an AppFactoryCertificate class. Its constructor
        // stores the signing RSA public key's modulus in hexadecimal, and the class has an md5
        // field with a setter and a getter.
        boolean resultCert = FileOperateUtils.operate(fileCertificate, "modify", "/**scj-native-modify-Certificate-begin**/", "/**scj-native-modify-Certificate-end**/", "import android.content.Context;\n" +
                "\n" +
                "import com.nd.component.ICertificate;\n" +
                "import com.nd.smartcan.appfactory.delegate.AppCertUtils;\n" +
                "\n" +
                "import java.security.interfaces.RSAPublicKey;\n" +
                "\n" +
                "/**\n" +
                " *\n" +
                " * 签名类\n" +
                " * Created by devuser on 2015/9/14.\n" +
                " */\n" +
                "public class AppFactoryCertificate implements ICertificate {\n" +
                "\n" +
                "    private String mPublicKey= null;\n" +
                "\n" +
                "\n" +
                "    private String mSerialNumber=null;\n" +
                "\n" +
                "    private String md5=null;\n" +
                "\n" +
                "\n" +
                "    public AppFactoryCertificate(Context context)\n" +
                "    {\n" +
                "         RSAPublicKey mm=(RSAPublicKey)AppCertUtils.getSingInfo(context).getPublicKey();\n" +
                "         mPublicKey=mm.getModulus().toString(16);\n" +
                "    }\n" +
                "\n" +
                "    public String setMd5(String md5) {\n" +
                "        return this.md5=md5;\n" +
                "    }\n" +
                "    public String getMd5() {\n" +
                "        return md5;\n" +
                "    }");

        // The flags are combined only after every call has run, so a failure in one step does not
        // stop the later ones; e.g. if only resultAppM2 is false, allResult is false.
        boolean allResult=(resultBuildRemove && resultBuildAdd && resultAppM1 && resultAppM2 && resultCert);

        // The detail part prints each step's flag so a failed step can be identified.
        System.out.println("\n修改工作空间总结果 " + allResult+"\n明细 resultBuildRemove="+resultBuildRemove+" resultBuildAdd="+resultBuildAdd+" resultAppM1="+resultAppM1+" resultAppM2="+resultAppM2+" resultCert="+resultCert);
        return allResult;
    }
}
