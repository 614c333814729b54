/*
 * Renders an expandable opening-hours panel from an OpeningSchedules value, and uses built-in
 * sample data when no schedule is passed. OpeningDays owns the expand flags and picks the period
 * whose months contain the current month. GetPeriodView then shows either one day list or a
 * collapsible row per period, and only one period can be open at a time because a single index is
 * shared. Each day row lists its time windows. When the current time falls inside one of today's
 * windows in the current period, that text reports its vertical centre upward so DaysView can draw
 * a red marker line across the row. Months and weekdays come from java.util.Calendar, mapped to
 * months 1 to 12 and weekdays 0 (Monday) to 6 (Sunday).
 */
package com.beltador.rechargearound.views

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltador.rechargearound.R
import com.beltador.rechargearound.interfaces.LocationDetail.RegularHours
import com.beltador.rechargearound.models.OpeningPeriod
import com.beltador.rechargearound.models.OpeningSchedules
import java.util.Calendar

/**
 * Sample periods used as default arguments. Months 1 to 11 share morning and afternoon windows for
 * weekdays 0 to 5, plus a late window on weekday 0, so weekday 6 has no entry and shows as closed.
 * Month 12 uses long windows and splits weekday 3. Entries need not be sorted by weekday, since
 * PeriodDayTextList filters by weekday and ignores position.
 */
val openingPeriodsMock = listOf(
    OpeningPeriod(
        intArrayOf(1,2,3,4,5,6,7,8,9,10,11),
        arrayOf(
            RegularHours(0, "08:00", "12:00"),
            RegularHours(1, "08:00", "12:00"),
            RegularHours(2, "08:00", "12:00"),
            RegularHours(3, "08:00", "12:00"),
            RegularHours(4, "08:00", "12:00"),
            RegularHours(5, "08:00", "12:00"),

            RegularHours(0, "16:00", "20:00"),
            RegularHours(1, "16:00", "20:00"),
            RegularHours(2, "16:00", "20:00"),
            RegularHours(3, "16:00", "20:00"),
            RegularHours(4, "16:00", "20:00"),
            RegularHours(5, "16:00", "20:00"),

            RegularHours(0, "22:00", "23:59")
        )
    ),
    OpeningPeriod(
        intArrayOf(12),
        arrayOf(

            // monday
            RegularHours(0, "08:00", "20:00"),
            // tuesday
            RegularHours(1, "08:00", "24:00"),
            // wednesday
            RegularHours(2, "08:00", "24:00"),
            // friday
            RegularHours(4, "08:00", "24:00"),
            // thursday with brake
            RegularHours(3, "08:00", "12:00"),
            RegularHours(3, "13:00", "15:00"),
            RegularHours(3, "15:30", "24:00"),
            // saturday
            RegularHours(5, "08:00", "24:00"),
            // sunday
            RegularHours(6, "08:00", "24:00")
        )
    ),
)
/**
 * Default schedule for OpeningDays, built from the sample periods in list order, so period index 0
 * covers months 1 to 11 and index 1 covers month 12.
 */
val openingSchedulesMock = OpeningSchedules(
    false,
    openingPeriodsMock.toTypedArray(),
)

/**
 * Shows the header with the status text and, unless the schedule is 24/7, an arrow that toggles
 * the day list. The header row and the arrow flip the same expanded flag. openNow is only compared
 * with the string "true".
 */
@Composable
fun OpeningDays(schedules: OpeningSchedules = openingSchedulesMock, openNow : String? = "true") {
    val context = LocalContext.current
    // Any non-null openNow other than "true", such as "false", yields the closed text and colour.
    val (openText, openColor) = getOpenText(context, openNow, schedules.isTwentyFourSeven())
    var expanded by remember { mutableStateOf(false) }
    // Recomputed on each composition from today's month, giving -1 when no period lists it.
    val currentPeriod = getPeriodThatContainThisMonth(schedules);
    // remember has no key, so the current period seeds the open period only on first composition;
    // -1 means every period starts collapsed.
    var expandedPeriod by remember { mutableIntStateOf(currentPeriod) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp, bottom = 10.dp)
            .animateContentSize(animationSpec = tween(easing = LinearOutSlowInEasing)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .height(44.dp)
                .clickable {
                    expanded = !expanded
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Opening
            Column (
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomText(stringResource(R.string.palina_detail_hours_availability).uppercase(),color = colorResource(R.color.colorBlack60), fontSize = 16.sp, fontName = "bold")
                // A null openNow means no status is known, so only a 24/7 schedule still shows its
                // status line.
                if (schedules.isTwentyFourSeven() || openNow != null) {
                    CustomText(openText, color = colorResource(openColor), fontSize = 14.sp, fontName = "bold")
                }
            }
            if (!schedules.isTwentyFourSeven()) {
                // Arrow
                IconButton(onClick = {
                    expanded = !expanded
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_down),
                        contentDescription = null,
                        modifier = Modifier
                            .rotate(if (expanded) 180f else 0f)
                    )
                }
            }
        }

        HorizontalDivider(modifier = Modifier.padding(start = 15.dp, end = 15.dp, top = 4.dp, bottom= 2.dp))

        // days view
        if (expanded && !schedules.isTwentyFourSeven()) {
            // Stores the period index or -1 reported by PeriodView, so opening one period closes
            // any other.
            GetPeriodView(currentPeriod, expandedPeriod, schedules) {
                expandedPeriod = it
            }
        }
    }
}

/**
 * Returns the status string together with its colour resource id. The 24/7 check wins over
 * openNow, so a 24/7 schedule reads as open even when openNow is "false".
 */
private fun getOpenText(context: Context,openNow: String?, twentyFourSeven : Boolean) : Pair<String, Int> {
    if (twentyFourSeven) return Pair(context.getString(R.string.palina_now_open_24),R.color.colorGreen)
    return if (openNow == "true") Pair(context.getString(R.string.palina_now_open),R.color.colorGreen)
    else Pair (context.getString(R.string.palina_now_closed),R.color.colorClosedNow)
}

/**
 * Scans the periods in order and returns the index of the first whose months array contains
 * today's month number (1 to 12), or -1 if none does. With the sample data, a date in December
 * returns 1.
 */
private fun getPeriodThatContainThisMonth(openingSchedules: OpeningSchedules) : Int {
    openingSchedules.opening_periods.forEach {
        val months = it.months
        if (monthFromDate(java.util.Date()) in months) {
            return openingSchedules.opening_periods.indexOf(it)
        }
    }
    // Return invalid index
    return -1
}

/**
 * A single period listing 12 months is shown directly as a day list marked current, with no month
 * header. Any other shape lists every period through PeriodView, and only the index equal to
 * currentPeriod is flagged as current. The size test counts entries, not distinct months.
 */
@Composable
private fun GetPeriodView(currentPeriod : Int, expandedPeriod : Int, schedules: OpeningSchedules, selectPeriod : ((Int) -> Unit)) {
    if (schedules.opening_periods.size == 1) {
        if (schedules.opening_periods.first().months.size == 12) {
            Spacer(modifier = Modifier.height(10.dp))
            GetDaysView(schedules.opening_periods.first(),true)
            return
        }
    }
    // expandedPeriod is passed as the selected index to every row, so only the row with that index
    // shows its days.
    schedules.opening_periods.forEachIndexed { index, it ->
        PeriodView(index,it,expandedPeriod,selectPeriod,index == currentPeriod)
    }

}

/**
 * One collapsible period row: a horizontally scrolling month strip, an arrow turned 180 degrees
 * while this row is selected, and the day list below it when selected.
 */
@Composable
fun PeriodView(index : Int, period : OpeningPeriod = openingPeriodsMock.first(), selectedIndex : Int, onPeriodChanged : ((Int) -> Unit), isCurrentPeriod : Boolean) {

    val monthTextList = LocalResources.current.getStringArray(R.array.monthsShort)
    // Tapping an unselected row reports its own index, and tapping the selected row reports -1,
    // which collapses it. Keying remember on all three inputs rebuilds the lambda when the
    // selection changes, so the comparison never sees a stale selectedIndex.
    val onClick = remember(index, selectedIndex, onPeriodChanged) { {
        if (index != selectedIndex) onPeriodChanged(index)
        else onPeriodChanged(-1)
    }}

    Column(
        modifier = Modifier
            .animateContentSize(animationSpec = tween(easing = LinearOutSlowInEasing)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row (
            modifier = Modifier
                .padding(start = 25.dp, end = 15.dp)
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row (
                modifier = Modifier
                    .weight(1f)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                GetPeriodTextView(monthTextList, period.months)
            }

            Spacer(modifier = Modifier.weight(0.01f))

            // Arrow
            IconButton(onClick = onClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_down),
                    contentDescription = null,
                    modifier = Modifier
                        .rotate(if (selectedIndex == index) 180f else 0f)
                        .size(12.dp)
                )
            }
        }

        if (selectedIndex == index) {
            // Days
            GetDaysView(period, isCurrentPeriod)
        }

        HorizontalDivider(modifier = Modifier.padding(horizontal = 15.dp, vertical = 2.dp))
    }
}

/**
 * Emits one text per month with a separate "-" text between them. For example, months 1, 2 and 3
 * give monthsShort entries 0, 1 and 2 joined by dashes. Today's month is drawn on the sky
 * background.
 */
@Composable
private fun GetPeriodTextView(monthNames: Array<String>, months : IntArray) {
    val currentMonth = monthFromDate(java.util.Date())
    var monthOfPeriod = ""
    for (month in months.indices) {
        // Month numbers larger than the name array are skipped, and no separator is emitted for
        // them.
        if (monthNames.size < months[month]) continue
        // monthOfPeriod only records whether a month was already emitted, so the dash goes before
        // every shown month except the first.
        if (monthOfPeriod.isNotEmpty()) {
            monthOfPeriod += "-"
            CustomText("-", color = colorResource(R.color.colorBlack60), fontSize = 14.sp, fontName = "bold")
        }
        // Month numbers start at 1 and the array starts at 0, hence the -1.
        monthOfPeriod += monthNames[months[month]-1]
        CustomText(monthNames[months[month]-1].uppercase(),
            color = colorResource(R.color.colorBlack60), fontSize = 14.sp, fontName = "bold",
            modifier = Modifier
                .background(
                    color = if (currentMonth == months[month]) colorResource(R.color.colorSky) else colorResource(
                        R.color.colorWhite
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 6.dp)
        )
    }
}

/**
 * Seven rows for weekdays 0 to 6, the same numbering that dayWeekFromDate returns.
 */
@Composable
private fun GetDaysView(period : OpeningPeriod, isCurrentPeriod: Boolean) {
    for (d in 0..6)
        DaysView(d, period, isCurrentPeriod)
}

/**
 * Draws one weekday row as three layers stacked in a Box: a rounded background, the optional red
 * current-time line, and the text column. The background copies the text column's measured size.
 * boxSize starts null, which gives a 0 by 0 box on the first frame. Once onSizeChanged reports
 * pixels, they are converted to dp so the background matches the column.
 */
@Composable
fun DaysView(dayIndex : Int = 0, period: OpeningPeriod = openingPeriodsMock.first(), isCurrentPeriod : Boolean = false) {
    // Offset in dp of the current window's text centre below the top of the text column; 0 means
    // no offset has been reported yet.
    var lineOffset by remember { mutableFloatStateOf(0f) }
    // Layout position of the text column, passed to PeriodDayTextList so it can measure its texts
    // relative to this column rather than the screen root.
    var coordinates by remember { mutableStateOf<LayoutCoordinates?>(null)}
    var boxSize by remember { mutableStateOf<IntSize?>(null) }

    val todayDayIndex = dayWeekFromDate(java.util.Date())
    // Highlighting needs both today's weekday and the period holding this month, so days in other
    // periods never highlight.
    val isToday = todayDayIndex == dayIndex && isCurrentPeriod;
    val daysTextList = LocalResources.current.getStringArray(R.array.days)
    val context = LocalContext.current
    val density = LocalDensity.current
    Box(contentAlignment = Alignment.TopStart) {

        // Top separator
        if (dayIndex == 0) {
            Spacer(modifier = Modifier.height(10.dp))
        }

        // Main box
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 2.dp)
                .background(
                    color = if (isToday) colorResource(R.color.colorSky) else colorResource(
                        R.color.colorWhite
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
                .size(
                    width = (boxSize?.width?.let { with(density) { it.toDp() } } ?: 0.dp),
                    height = (boxSize?.height?.let { with(density) { it.toDp() } } ?: 0.dp)
                )
        )

        // Full width line
        if (lineOffset != 0f && isCurrentPeriod) {
            // Placed before the text column in the Box, so the text paints over the line.
            FullWidthLine(lineOffset)
        }

        // Column with text
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 2.dp)
                .onGloballyPositioned { coordinates = it }
                .onSizeChanged { boxSize = it  },
        ) {
            Row (
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Day name
                CustomText(
                    daysTextList[dayIndex],
                    modifier = Modifier
                        .background(
                            if (isToday) colorResource(R.color.colorSky) else colorResource(R.color.colorWhite)
                        )
                        .padding(horizontal = 4.dp),
                    color = if (isToday) colorResource(R.color.colorBlack) else colorResource(R.color.colorBlack60),
                    fontSize = 14.sp,
                    fontName = if (isToday) "bold" else "plain"
                )

                Spacer(modifier = Modifier.weight(1f))

                Column (
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Writing the reported offset to state recomposes this row, which then draws
                    // the line.
                    PeriodDayTextList(context, dayIndex, period, { value ->
                        lineOffset = value
                    }, coordinates, isToday)
                }
            }
        }
    }
}

/**
 * Lists every window whose weekday equals dayIndex, or the closed text when none matches. A window
 * from "00:00" to "00:00" or "23:59" is shown as the 24-hour string. A window containing the
 * current time on today's weekday reports its vertical centre through onPositionChanged.
 */
@Composable
private fun PeriodDayTextList(context: Context,dayIndex: Int, period: OpeningPeriod = openingPeriodsMock.first(), onPositionChanged: (Float) -> Unit, coordinates: LayoutCoordinates?, isToday: Boolean) {

    val todayDayIndex = dayWeekFromDate(java.util.Date())
    val density = LocalDensity.current

    var openingFound = false
    period.regularHours.forEach {
        if (it.weekday != dayIndex) return@forEach
        openingFound = true

        val periodBegin = it.periodBegin
        val periodEnd = it.periodEnd
        var periodText = "${it.periodBegin} - ${it.periodEnd}"
        if (periodBegin == "00:00" && (periodEnd == "00:00" || periodEnd == "23:59"))
            periodText = context.getString(R.string.palina_open_times24)

        // Checked against today's clock whatever dayIndex is; the weekday test happens later, in
        // the layout callback.
        val shouldCalculate = isBetweenHours(periodBegin, periodEnd)

        CustomText(periodText,
            Modifier
                .then(
                    Modifier.height(21.dp).onGloballyPositioned { layoutCoordinates ->
                        // Report the vertical center relative to the day column
                        if (!(shouldCalculate && todayDayIndex == dayIndex)) return@onGloballyPositioned

                        // Centre of this 21 dp text in root pixels. For example, a top at 300 px
                        // and a height of 42 px give 321 px.
                        val centerY = layoutCoordinates.positionInRoot().y + (layoutCoordinates.size.height / 2)
                        // Subtracting the column top turns the value into an offset inside the day
                        // row. Without column coordinates, the root-relative value is used as is.
                        val coordinateY = centerY - (coordinates?.positionInRoot()?.y ?: 0f)
                        // Converted to a plain dp number because FullWidthLine applies it as
                        // lineOffset.dp. At density 2, 40 px becomes 20.
                        onPositionChanged(with(density) { coordinateY.toDp().value })
                    })
                .background(if (isToday) colorResource(R.color.colorSky) else colorResource(R.color.colorWhite))
                .padding(horizontal = 4.dp),
            color = if (isToday) colorResource(R.color.colorBlack) else colorResource(R.color.colorBlack60),
            fontSize = 14.sp, fontName = "plain")
    }

    // A weekday with no matching entry, such as weekday 6 in the first sample period, shows the
    // closed text.
    if (!openingFound) {
        CustomText(context.getString(R.string.palina_open_times_close),
                color = colorResource(R.color.colorBlack60), fontSize = 14.sp, fontName = "plain")
    }
}

@Composable
fun FullWidthLine(lineOffset: Float) {

    val colorRed = colorResource(R.color.colorRed);

    Box(
        modifier = Modifier
            .padding(end = 6.dp)
            .height(12.dp)
            .offset(y = lineOffset.dp - 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxWidth()
                .height(1.dp)
                .background(colorRed)
        )

        // Circle on the right edge
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(12.dp)
                .background(color = colorRed, shape = CircleShape)
        )
    }
}

/**
 * Calendar.MONTH counts from 0, so January becomes 1 and December becomes 12, matching the months
 * arrays.
 */
private fun monthFromDate(date: java.util.Date): Int {
    val cal = Calendar.getInstance()
    cal.time = date
    return cal.get(Calendar.MONTH) + 1
}

/**
 * Converts Calendar's numbering (Sunday 1 to Saturday 7) into Monday 0 to Sunday 6. Monday (2)
 * gives 0, Saturday (7) gives 5, and Sunday (1) gives -1, which is mapped to 6.
 */
private fun dayWeekFromDate(date: java.util.Date): Int {
    val cal = Calendar.getInstance()
    cal.time = date
    return when (cal.get(Calendar.DAY_OF_WEEK) - 2) {
        -2 -> 6
        -1 -> 6
        else -> cal.get(Calendar.DAY_OF_WEEK) - 2
    }
}

/**
 * Tells whether the current time lies strictly between two "HH:mm" times on today's date, with an
 * end of "00:00" read as 23:59. Only hour and minute are set, so both bounds keep the current
 * seconds and milliseconds.
 */
private fun isBetweenHours(fromTime: String, endTime: String): Boolean {
    var fromDate = fromTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    var fromHours: Calendar = Calendar.getInstance()
    fromHours.set(Calendar.HOUR_OF_DAY, fromDate[0].toInt())
    fromHours.set(Calendar.MINUTE, fromDate[1].toInt())

    fromDate = endTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    var endHours: Calendar = Calendar.getInstance()
    // Calendar is lenient by default, so "24:00" sets hour 24 and rolls over to midnight of the
    // next day. A window from 08:00 to 24:00 therefore still contains 22:00.
    endHours.set(Calendar.HOUR_OF_DAY, if (endTime == "00:00") 23 else fromDate[0].toInt())
    endHours.set(Calendar.MINUTE, if (endTime == "00:00") 59 else fromDate[1].toInt())

    val cal: Calendar = Calendar.getInstance()
    // Both comparisons are strict. For 13:00 to 15:00, 14:10 gives true and 15:30 gives false.
    if (cal.after(fromHours) && cal.before(endHours)) return true
    return false
}
