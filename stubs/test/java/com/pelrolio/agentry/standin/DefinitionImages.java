package com.pelrolio.agentry.standin;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ImagePosition;
import com.sap.mobile.platform.core.openui.ImagePresentation;

import org.json.JSONObject;

import java.util.Base64;

/**
 * Stand-in for the native core's images: an image of the application definition,
 * {"name": ..., "png": base64 PNG bytes}, becomes the AgentryImage the core hands to the UI.
 */
public final class DefinitionImages {
    private DefinitionImages() {}

    /**
     * The image the definition node describes, or null when it names none.
     */
    public static AgentryImage image(JSONObject spec) {
        if (spec == null || spec.optString("png").isEmpty()) {
            return null;
        }
        AgentryImage image = new AgentryImage(spec.optString("name"), AgentryImage.ImageType.ImageType_PNG,
                ImagePresentation.ImagePresentation_LockAspectRatio, ImagePosition.ImagePosition_Center, -1, -1, -1);
        image.setBitmapData(Base64.getDecoder().decode(spec.optString("png")));
        return image;
    }
}
