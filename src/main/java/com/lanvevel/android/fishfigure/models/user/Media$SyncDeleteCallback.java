package com.lanvevel.android.fishfigure.models.user;

// Media.SyncDeleteCallback is declared inside Media.
