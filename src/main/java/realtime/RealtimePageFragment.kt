package realtime

import androidx.fragment.app.Fragment

/** A page of the realtime trip screen's pager. */
abstract class RealtimePageFragment : Fragment()
