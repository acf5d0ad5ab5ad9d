package com.lanvevel.android.fishfigure.models.user;

// Media.Columns is declared inside Media.
