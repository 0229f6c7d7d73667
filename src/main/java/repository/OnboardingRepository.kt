package repository

import processing.RequestProcessor

/**
 * Stores the user's onboarding data and answers requests about it.
 */
interface OnboardingRepository : RequestProcessor
