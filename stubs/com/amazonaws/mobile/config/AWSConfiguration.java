// Replacement for the AWS SDK's AWSConfiguration (the S3 Android SDK is not served): the JSON
// configuration, of which TransferUtility reads S3TransferUtility.Bucket and .Region.
package com.amazonaws.mobile.config;

import org.json.JSONObject;

public class AWSConfiguration {

    private final JSONObject config;

    public AWSConfiguration(JSONObject config) {
        this.config = config;
    }

    /** The named section of the configuration, or null. */
    public JSONObject optJsonObject(String key) {
        return config.optJSONObject(key);
    }
}
