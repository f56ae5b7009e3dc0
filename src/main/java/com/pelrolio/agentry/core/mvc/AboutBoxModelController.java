/*
 * Declares what the about box reads and asks for: display texts and an image, client reset,
 * database export and restore-database deletion calls that each return a boolean, and a get/set
 * pair for the user's E2E trace level with its label texts. As an InputModelController it also
 * takes processInput and uiComplete.
 */
package com.pelrolio.agentry.core.mvc;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceLevel;

/**
 * Contract for the about box: application and version texts, image, client reset, database export
 * and the user's E2E trace level.
 */
public interface AboutBoxModelController extends InputModelController
{
    String getAppName();

    String getAppPublishedVersion();

    String getAgentryVersion();

    String getCopyrightText();

    AgentryImage getAboutBoxImage();

    /**
     * The reset types the user may choose from.
     */
    int getAllowedResetTypes();

    /**
     * The interface itself does not check the type against getAllowedResetTypes();
     * ClientResetType.isAllowed is the test for that.
     */
    boolean resetClient(ClientResetType resetType);

    boolean exportClientDatabase();

    boolean deleteClientRestoreDatabase();

    boolean getAllowsExportClientDatabase();

    String getClientResetCommandText();

    String getClientResetDemoCommandText();

    String getExportClientDatabaseText();

    String getClearUserDataText();

    String getAboutBoxTitle();

    AgentryE2ETraceLevel getUserE2ETracingLevel();

    void setUserE2ETracingLevel(AgentryE2ETraceLevel traceLevel);

    String getE2ETracingLevelLabelText();

    /**
     * The display text of the given trace level.
     */
    String getUserE2ETracingLevelText(AgentryE2ETraceLevel traceLevel);
}
