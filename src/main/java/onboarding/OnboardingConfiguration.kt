package onboarding

/**
 * What the onboarding and home set-up of an app flavour show.
 */
interface OnboardingConfiguration
