/*
 * Runs the JSP pages under example/ in an embedded Tomcat, so the tags can be tried in a browser
 * or driven by ExampleServerTest.
 */
package com.me.sdp.taglib;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Serves the folder example/ in an embedded Tomcat, whose JSP pages use the tags.
 */
public class ExampleServer {

    /**
     * Starts Tomcat on the port (0 for any free one) with example/ as the root web application.
     */
    public static Tomcat start(int port) throws Exception {
        Tomcat tomcat = new Tomcat();
        // Tomcat's work and temporary files go under target, away from the sources.
        tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath()); //No I18N
        tomcat.setPort(port);
        // Calling getConnector creates the default HTTP connector on the port that was set;
        // without it the server would listen on nothing.
        tomcat.getConnector();
        // The webapp's loader then sees the test classpath, which holds the tag classes.
        tomcat.getServer().setParentClassLoader(ExampleServer.class.getClassLoader());
        Context context = tomcat.addWebapp("", new File("example").getAbsolutePath()); //No I18N
        // Finds the tag library descriptor in target/classes/META-INF.
        ((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
        tomcat.start();
        return tomcat;
    }

    /**
     * Starts the server on the port in the first argument, else 8080, and waits.
     */
    public static void main(String[] args) throws Exception {
        // await blocks until Tomcat receives its shutdown command, keeping the process alive.
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getServer().await();
    }
}
