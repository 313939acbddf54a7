/*
 * Lazily created singleton holding study weight and interval values. Only the weight and the
 * maximum interval can be read, and both keep their initial values because no setters exist.
 */
package com.drasato.recite.config.configs;

public class StudyConfig {
    private static StudyConfig instance;
    private int currentStep = 0;
    private double weight = 1.0;
    private double factor = 1.3;
    private int maxIntervalMs = 365000;

    private StudyConfig() {}

    public static StudyConfig getInstance() {
        if (instance == null) {
            instance = new StudyConfig();
        }

        return instance;
    }

    public double getWeight() {
        return weight;
    }

    public int getMaxIntervalMs() {
        return maxIntervalMs;
    }
}
