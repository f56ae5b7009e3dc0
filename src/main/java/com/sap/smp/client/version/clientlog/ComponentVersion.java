package com.sap.smp.client.version.clientlog;

/**
 * Component version information.
 * Build time:          2015-06-29 20:10
 */
public final class ComponentVersion
{
    /**
     * All values are compile-time constants, so every getter returns the same string for the life
     * of the process and needs no synchronization.
     */
    private final static String group = "com.sap.smp.client.android";

    /**
     * Returns the group of the component.
     */
    public static final String getGroup()
    {
        return group;
    }

    private final static String artifact = "ClientLog";

    /**
     * Returns the artifact of the component.
     */
    public static final String getArtifact()
    {
        return artifact;
    }

    private final static String version = "3.9.0";

    /**
     * Returns the version of the component.
     */
    public static final String getVersion()
    {
        return version;
    }

    private final static String buildTime = "2015-06-29 20:10";

    /**
     * Returns a timestamp indicating when the component was built.
     */
    public static final String getBuildTime()
    {
        return buildTime;
    }

    private final static String gitCommit = "1adbb2dc981f13acfda4291f464f84553f8d840f";

    /**
     * Returns a string representing the git commit hash of the
     * current source code of this component.
     */
    public static final String getGitCommit()
    {
        return gitCommit;
    }

    private final static String gitBranch = "rel-3.9";

    /**
     * Returns the git branch the component was built from.
     */
    public static final String getGitBranch()
    {
        return gitBranch;
    }

    /**
     * This text repeats each field above as its own literal instead of concatenating the fields. A
     * changed field must be changed here too, or getAllInfo will disagree with the single getters.
     */
    private final static String allInfo = 
        "[group: com.sap.smp.client.android] " +
        "[artifact: ClientLog] " +
        "[version: 3.9.0] " +
        "[buildTime: 2015-06-29 20:10] " +
        "[gitCommit: 1adbb2dc981f13acfda4291f464f84553f8d840f] " +
        "[gitBranch: rel-3.9]";

    /**
     * Returns all available component information
     * as a single string.
     */
    public static final String getAllInfo()
    {
        return allInfo;
    }
}
