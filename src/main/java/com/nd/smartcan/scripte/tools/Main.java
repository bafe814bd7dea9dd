/*
 * Parses command-line arguments of the form "run <option> [path]" and dispatches to help text, a
 * version string, or the workspace change in ModifyWorkSpaceAdapter. When arguments are missing,
 * it falls back to help.
 */
package com.nd.smartcan.scripte.tools;

import com.nd.smartcan.scripte.tools.business.ModifyWorkSpaceAdapter;

/**
 * 命令行入口, 使用方式:
 *   java -jar scripte_tools_testV1.0.0.jar run -help
 *      参数-help 查看命令
 *      参数-mw 工作空间地址, 修改工作空间使其本地可运行
 *      参数-version 查看版本号
 */

public class Main {

    public static void main(String[] args) {


        if(null==args)
        {
            print("请输入参数 见 run -help");
            return;
        }
        // With two or more arguments, a first argument other than "run" or an unrecognised option
        // prints nothing; fewer than two arguments prints help.
        if(args.length>=2)
        {
            String code=args[0];
            String order=args[1];
            if("run".equals(code))
            {
                if("-help".equals(order)) {
                    help(args);
                }
                else if("-mw".equals(order)) {
                    modifyWorkSpace(args);
                }
                else if("-version".equals(order)) {
                    print("scripte_tools_test version \"1.0.0\"");
                }
            }
        }
        else {
            help(args);
        }


    }

    private static void modifyWorkSpace(String[] args)
    {
        // The workspace path is the third argument, e.g. "run -mw C:\ws"; if it is absent, or
        // blank after trimming, help is shown instead.
        if(args.length<3) {
            help(args);
            return;
        }
        String workSpacePath=args[2];
        if(null==workSpacePath||workSpacePath.trim().isEmpty())
        {
            help(args);
            return;
        }
        // The boolean result is ignored here; the adapter prints its own summary.
        ModifyWorkSpaceAdapter.modifyWorkSpace(workSpacePath);
    }

    private static void help(String[] args)
    {

        print(" run -version 查看版本号") ;
        print(" run -help 查看命令") ;
        print(" run -mw 工作空间地址（settings.gradle所在的文件夹）\n" +
                "        window环境举例在scripte_tools_testV1.0.0.jar所在文件夹执行如下脚本 java -jar scripte_tools_testV1.0.0.jar run -mw \"I:\\test - copy\" \n" +
                "        让工作空间本地可运行 如有问题请99u王五（100001）\n") ;

    }

    private static void print(String value) {
        System.out.println(value);
    }
}
