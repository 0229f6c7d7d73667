package gateway

/**
 * What buying a card through [SuspendingGateway.purchaseCard] gave; nothing in the app reads it yet.
 */
interface PurchaseResult
